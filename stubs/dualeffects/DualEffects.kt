// Stand-ins for CameraX's DualSurfaceProcessor, its two-texture renderer and its release callback.
package dualeffects

import android.graphics.SurfaceTexture
import android.view.Surface
import effects.GlProcessor
import effects.GlRenderer
import util.ValueConsumer

class DualGlRenderer : GlRenderer() {
    /**
     * These ids are fixed here, whereas CameraX's renderer creates its textures through OpenGL.
     */
    val primaryTextureId = 1
    val secondaryTextureId = 2
}

class DualSurfaceProcessor : GlProcessor<DualGlRenderer>(DualGlRenderer()) {
    var primaryTexture: SurfaceTexture? = null
    var secondaryTexture: SurfaceTexture? = null
}

class DualSurfaceReleaseCallback(
    private val processor: DualSurfaceProcessor,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface
) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
