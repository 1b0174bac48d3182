// Stand-in for CameraX core types: Quirks, CameraInfo and LensFacingCameraFilter.
package cameracore

class QuirkSet(private val quirks: List<Any>) {
    fun <T> get(c: Class<T>): T? = quirks.firstOrNull { c.isInstance(it) }?.let(c::cast)
}

interface CameraDetails

data class LensFacingFilter(@JvmField val lensFacing: Int)
