// Stand-in for CameraX's CaptureSession: close() is idempotent.
package capture

class CaptureSession {
    @JvmField var closed = false
    fun close() { closed = true }
}
