// Stand-in for CameraX's CameraInfo: the sensor rotation in degrees.
package androidx.camera.core

class CameraInfo(val sensorRotationDegrees: Int)
