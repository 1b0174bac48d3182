// Stand-in for a measurement logging callback (level, message, args, service, monitored).
package com.google.android.gms.internal.measurement

interface zzr {
    fun zza(level: Int, message: String, args: List<Any?>, service: Boolean, monitored: Boolean)
}
