// Stand-in for a library session callback that is handed a set of keys.
package hooks

interface SessionCallback {
    fun onKeys(keys: Set<Any?>)
}
