// Stand-in for Firebase Sessions' SessionConfigsSerializer: b is its default value.
package p6

object k {
    val b: Any = Any()
}
