// Stand-in for CameraX's ImageProxy: D is its height, f its width (the sensor-rotated frame), close() releases it.
package E

class D0_2(val D: Int, val f: Int) {
    var closed = false

    fun close() {
        closed = true
    }
}
