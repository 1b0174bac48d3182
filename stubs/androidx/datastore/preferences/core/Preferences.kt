// Stand-ins for DataStore's Preferences with its Key (equal by name), MutablePreferences (in memory) and stringSetKey.
package androidx.datastore.preferences.core

abstract class Preferences {
    data class Key(val name: String)

    abstract fun asMap(): Map<Key, Any>
}

class MutablePreferences : Preferences() {
    private val map = HashMap<Key, Any>()

    override fun asMap(): Map<Key, Any> = map

    operator fun set(key: Key, value: Any) {
        map[key] = if (value is Set<*>) java.util.Collections.unmodifiableSet(HashSet(value)) else value
    }

    fun remove(key: Key) {
        map.remove(key)
    }
}

fun stringSetKey(name: String) = Preferences.Key(name)
