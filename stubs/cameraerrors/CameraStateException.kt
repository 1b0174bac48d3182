// Stand-in for CameraX's CameraUnavailableException-style checked error.
package cameraerrors

class CameraStateException(msg: String?) : Exception(msg)
