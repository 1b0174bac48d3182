// Stand-ins for CameraX's DefaultSurfaceProcessor, its OpenGL renderer (surfaces kept, nothing drawn), SurfaceOutput and its release callback.
package effects

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import camera.CameraSurfaceRequest
import util.ValueConsumer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

open class GlRenderer {
    val initialized = AtomicBoolean()
    var glThread: Thread? = null
    val externalTextureId = 1
    val outputSurfaces = LinkedHashSet<Surface>()
    fun registerOutputSurface(surface: Surface) { outputSurfaces.add(surface) }
    fun unregisterOutputSurface(surface: Surface) { outputSurfaces.remove(surface) }
}

open class GlProcessor<R : GlRenderer>(val renderer: R) : SurfaceTexture.OnFrameAvailableListener {
    /**
     * Posts to the main looper, whereas CameraX runs its GL work on its own handler thread.
     */
    val glHandler = Handler(Looper.getMainLooper())
    val glExecutor = Executor { glHandler.post(it) }
    val outputSurfaces = HashMap<OutputSurface, Surface>()
    var inputSurfaceCount = 0

    init {
        renderer.initialized.set(true)
        renderer.glThread = glHandler.looper.thread
    }

    /**
     * Renders nothing, whereas CameraX draws each new frame to every output surface.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {}
}

class SurfaceProcessorImpl : GlProcessor<GlRenderer>(GlRenderer()) {
    val pendingSnapshots = ArrayList<SnapshotRequest>()
}

class SnapshotRequest

class OutputConfig

class OutputSurface(private val surface: Surface) {
    val listener = AtomicReference<ValueConsumer<*>>()
    var closed = false
    fun getSurface(executor: Executor, listener: ValueConsumer<*>): Surface {
        this.listener.set(listener)
        return surface
    }
    fun close() { closed = true }
}

class SurfaceReleaseCallback(
    private val processor: GlProcessor<*>,
    private val request: CameraSurfaceRequest,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface
) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        request.transformationListener = null
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
