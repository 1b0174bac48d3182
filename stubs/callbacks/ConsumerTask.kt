// Stand-in for CameraX's consumer lambdas: kinds 1 and 2 close a processor's output surface, any other kind forwards to the consumer it holds.
package callbacks

import effects.GlProcessor
import effects.OutputSurface
import util.ValueConsumer

class ConsumerTask(private val kind: Int, private val a: Any?, private val b: Any?) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            1, 2 -> {
                val processor = a as GlProcessor<*>
                val output = b as OutputSurface
                output.close()
                processor.outputSurfaces.remove(output)?.let { processor.renderer.unregisterOutputSurface(it) }
            }
            else -> (a as ValueConsumer<Any?>).accept(value)
        }
    }
}
