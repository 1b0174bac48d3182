// Stand-in for AndroidX core's Preconditions.checkState(boolean, message).
package checks

object Checks {
    fun verify(message: String, condition: Boolean) = check(condition) { message }
}
