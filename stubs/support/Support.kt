// Stand-ins for CameraX's LiveDataObservable (its LiveData) and a holder of an ExoPlayer listener or an audio error consumer.
package support

import androidx.lifecycle.LiveData

class ObservableObserver(val liveData: LiveData)

class ListenerHolder(val listener: Any? = null, val errorConsumer: Any? = null)
