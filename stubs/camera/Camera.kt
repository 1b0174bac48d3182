// Stand-ins for CameraX's SurfaceRequest (keeps the surface, listener and release callback it is given) and SurfaceOutput's close event.
package camera

import android.util.Size
import android.view.Surface
import coordination.IndexedListener
import effects.OutputSurface
import util.ValueConsumer
import java.util.concurrent.Executor

class CameraSurfaceRequest(val resolution: Size, val primary: Boolean = false) {
    var transformationListener: IndexedListener? = null
    var surface: Surface? = null
    var releaseCallback: ValueConsumer<Any?>? = null
    fun setTransformationListener(executor: Executor, listener: IndexedListener) { transformationListener = listener }
    /**
     * Stores the callback but never invokes it, whereas CameraX calls it on that executor.
     */
    fun provideSurface(surface: Surface, executor: Executor, releaseCallback: ValueConsumer<Any?>) {
        this.surface = surface
        this.releaseCallback = releaseCallback
    }
}

class OutputEvent(val output: OutputSurface)
