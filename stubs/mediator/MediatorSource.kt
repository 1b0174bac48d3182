// Stand-ins for AndroidX MediatorLiveData with its Source, and the observer it wraps around a source's callback.
package mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import functions.SourceCallback

class MediatorSource : LiveData() {
    val sources = HashMap<LiveData, Source>()
    var activeCount = 0

    class Source(source: LiveData, val mObserver: Observer) : Observer {
        /**
         * Forwards all; AndroidX skips values whose version was seen.
         */
        override fun onChanged(value: Any?) = mObserver.onChanged(value)
    }
}

class CallbackObserver(private val fn: SourceCallback, kind: Int) : Observer {
    override fun onChanged(value: Any?) = fn(value)
}
