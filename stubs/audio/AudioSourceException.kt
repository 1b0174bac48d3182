// Stand-in for CameraX's AudioSourceAccessException.
package audio

class AudioSourceException(message: String) : Exception(message)
