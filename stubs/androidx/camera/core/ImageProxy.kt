// Stand-in for CameraX's ImageProxy: its width and height (the sensor-rotated frame), close() releases it.
package androidx.camera.core

class ImageProxy(val width: Int, val height: Int) {
    var closed = false

    /**
     * Only sets a flag, unlike CameraX, where close releases the image.
     */
    fun close() {
        closed = true
    }
}
