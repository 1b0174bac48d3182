// Stand-in for Media3's RendererCapabilities.create: the support fields ORed into one int.
package capabilities

object RendererSupport {
    fun create(format: Int, adaptive: Int, tunneling: Int, hardware: Int) = format or adaptive or tunneling or hardware
}
