// Stand-in for CameraX's CameraInfo: c() is the sensor rotation in degrees.
package K

class l0_2(private val rotation: Int) {
    fun c(): Int = rotation
}
