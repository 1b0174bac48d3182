// Stand-in for ML Kit face detector option and logging types.
package com.google.android.gms.internal.mlkit_vision_face_bundled

import facedetection.FaceDetectorLogEntry

enum class zzmk { NO_CLASSIFICATIONS, ALL_CLASSIFICATIONS }
enum class zzml { NO_CONTOURS, ALL_CONTOURS }
enum class zzmm { NO_LANDMARKS, ALL_LANDMARKS }
enum class zzmn { FAST, ACCURATE }
enum class zznf { TYPE_THICK }
enum class zzng { NO_ERROR }
enum class zznh { OPTIONAL_MODULE_FACE_DETECTION_CREATE, OPTIONAL_MODULE_FACE_DETECTION_INFERENCE }

data class zzmj(var classification: zzmk? = null, var contours: zzml? = null, var minFaceSize: Float = 0f,
                var landmarks: zzmm? = null, var tracking: Boolean = false, var performance: zzmn? = null) {
    fun zza(v: zzmk) { classification = v }
    fun zzb(v: zzml) { contours = v }
    fun zzc(v: Float) { minFaceSize = v }
    fun zzd(v: zzmm) { landmarks = v }
    fun zze(v: Boolean) { tracking = v }
    fun zzf(v: zzmn) { performance = v }
    fun zzk() = copy()
}

class zzst(private val tracking: Boolean, private val classification: Int, private val contour: Int,
           private val landmark: Int, private val performance: Int, private val minFaceSize: Float) {
    fun zza() = tracking
    fun zzb() = classification
    fun zzc() = contour
    fun zzd() = landmark
    fun zze() = performance
    fun zzf() = minFaceSize
}

class zzse {
    @JvmField val logged = mutableListOf<Pair<FaceDetectorLogEntry, zznh>>()
    fun zzc(entry: FaceDetectorLogEntry, mode: zznh) { logged.add(entry to mode) }
}
