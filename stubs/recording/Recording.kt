// Stand-ins for CameraX video recording internals: the Recorder's source-state bookkeeping, a recording's event listener, VideoCapture's output refresh, and the surface sink.
package recording

import android.view.Surface
import effects.OutputConfig
import util.ValueConsumer
import java.util.concurrent.Future

enum class SourceState { ACTIVE_NON_STREAMING, INACTIVE }

class ResetTimeout(var future: Future<*>?) {
    var cancelled = false
}

class VideoEncoder {
    var sourceStopped = false
}

class VideoRecorder {
    var videoSourceState: SourceState? = null
    var activeSurface: Surface? = null
    var resetTimeout: ResetTimeout? = null
    var needsReset = false
    var resetRequests = 0
    var inProgressRecording: Any? = null
    var lastErrorCode: Int? = null
    var nonStreamingTimeout: Future<*>? = null
    var videoEncoder: VideoEncoder? = null

    fun requestReset(interrupt: Boolean) { resetRequests++ }

    fun onRecordingError(recording: Any, code: Int, cause: Throwable?) {
        lastErrorCode = code
        inProgressRecording = null
    }

    companion object {
        fun notifySourceStopped(encoder: VideoEncoder) { encoder.sourceStopped = true }
    }
}

class RecordingEvent

class RecordingSession(val eventListener: ValueConsumer<RecordingEvent>)

class VideoOutputHandler(val currentOutput: OutputConfig?) {
    var refreshCount = 0
    fun refresh() { refreshCount++ }
}

class OutputNode

fun interface SurfaceSink {
    fun setSurface(surface: Surface?)
}

class SurfaceSlot(val sink: SurfaceSink)

class RecorderController(val surfaceSlot: SurfaceSlot)
