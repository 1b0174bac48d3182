// Stand-in for Kotlin stdlib's internal mapCapacity: a hash capacity that holds n entries without growing.
package collections

object MapUtils {
    fun mapCapacity(n: Int) = if (n < 3) n + 1 else if (n < (1 shl 30)) (n / 0.75f + 1f).toInt() else Int.MAX_VALUE
}
