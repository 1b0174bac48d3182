// Stand-in for Play services' Preconditions: checkNotNull, checkNotEmpty and checkState.
package com.google.android.gms.common.internal

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    @JvmStatic
    fun checkNotEmpty(value: String?): String =
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null") else value

    @JvmStatic
    fun checkState(ok: Boolean, message: Any) {
        if (!ok) throw IllegalStateException(message.toString())
    }

    @JvmStatic
    fun checkState(ok: Boolean) {
        if (!ok) throw IllegalStateException()
    }
}
