// Stand-in for Media3's MediaCodecAdapter and its Factory: an adapter remembers the factory that made it.
package mediacodec

import codecconfig.CodecConfiguration
import java.io.IOException

class CodecAdapter(@JvmField val factory: Any)

interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createMediaCodecAdapter(configuration: CodecConfiguration): CodecAdapter
}
