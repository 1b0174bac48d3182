// Stand-in for a library holder of one shared constant (returned by CallbackDispatcher branch 1).
package a0

object f_2 {
    val b: Any = Any()
}
