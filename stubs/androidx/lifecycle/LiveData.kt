// Stand-ins for AndroidX LiveData (E_2), its Observer and MediatorLiveData.Source (D_2).
package androidx.lifecycle

fun interface Observer {
    fun onChanged(value: Any?)
}

open class E_2 {
    private var value: Any? = null
    private val observers = LinkedHashSet<Observer>()
    fun d(): Any? = value
    fun f(observer: Observer) { observers.add(observer) }
    fun j(observer: Observer) { observers.remove(observer) }
    fun setValue(value: Any?) {
        this.value = value
        for (o in observers.toList()) o.onChanged(value)
    }
}

class D_2(source: E_2, val b: Observer) : Observer {
    override fun onChanged(value: Any?) = b.onChanged(value)
}
