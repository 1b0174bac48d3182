// Stand-in for ML Kit barcode logging types: build type, options, event builder and event.
package com.google.android.gms.internal.mlkit_vision_barcode

enum class zzra { TYPE_THICK, TYPE_THIN }

class zzrb

data class zzwe(@JvmField val buildType: zzra?, @JvmField val options: zzrb?)

class zzrd {
    @JvmField var buildType: zzra? = null
    @JvmField var options: zzrb? = null
    fun zze(t: zzra) = apply { buildType = t }
    fun zzh(o: zzrb) = apply { options = o }
}

class zzrs {
    private var options: zzrb? = null
    fun zzb(o: zzrb) = apply { options = o }
    fun zzc(): zzrb = options!!
}

object zzws {
    @JvmStatic fun zzf(b: zzrd) = zzwe(b.buildType, b.options)
}

interface zzwo {
    fun zza(): zzwe
}
