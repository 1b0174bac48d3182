// Stand-ins for AndroidX MediatorLiveData and the observer it wraps around a source's callback.
package mediator

import androidx.lifecycle.D_2
import androidx.lifecycle.E_2
import androidx.lifecycle.Observer
import functions.SourceCallback

class MediatorSource : E_2() {
    val sources = HashMap<E_2, D_2>()
    var activeCount = 0
}

class CallbackObserver(private val fn: SourceCallback, kind: Int) : Observer {
    override fun onChanged(value: Any?) = fn(value)
}
