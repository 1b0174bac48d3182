// Stand-in for Play services' Preconditions: checkNotNull (g), checkNotEmpty (d), checkState (i, j).
package com.google.android.gms.common.internal

object J_2 {
    @JvmStatic
    fun <T> g(value: T?): T = value ?: throw NullPointerException("null reference")

    @JvmStatic
    fun d(value: String?): String =
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null") else value

    @JvmStatic
    fun i(message: String, ok: Boolean) {
        if (!ok) throw IllegalStateException(message)
    }

    @JvmStatic
    fun j(ok: Boolean) {
        if (!ok) throw IllegalStateException()
    }
}
