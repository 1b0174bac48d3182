// Stand-ins for DataStore's Preferences.Key (e_2, equal by name) and MutablePreferences (b_2, in memory).
package Y0

data class e_2(val a: String)

class b_2 {
    private val map = HashMap<e_2, Any>()

    fun a(): Map<e_2, Any> = map

    fun e(key: e_2, value: Any) {
        map[key] = value
    }

    fun f(key: e_2, value: Any) {
        map[key] = java.util.Collections.unmodifiableSet(HashSet(value as Set<*>))
    }

    fun remove(key: e_2) {
        map.remove(key)
    }
}
