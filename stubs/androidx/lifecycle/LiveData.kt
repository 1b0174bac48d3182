// Stand-ins for AndroidX LiveData and its Observer.
package androidx.lifecycle

fun interface Observer {
    fun onChanged(value: Any?)
}

open class LiveData {
    private val observers = LinkedHashSet<Observer>()

    var value: Any? = null
        set(value) {
            field = value
            for (o in observers.toList()) o.onChanged(value)
        }

    /**
     * Unlike LiveData, an observer added after a value was set is not called with it straight
     * away.
     */
    fun observeForever(observer: Observer) { observers.add(observer) }
    fun removeObserver(observer: Observer) { observers.remove(observer) }
}
