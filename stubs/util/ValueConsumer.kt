// Stand-in for androidx.core.util.Consumer.
package util

fun interface ValueConsumer<T> {
    fun accept(value: T)
}
