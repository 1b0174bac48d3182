// Stand-in for Media3's SynchronousMediaCodecAdapter.Factory.
package codecs

import codecconfig.CodecConfiguration
import mediacodec.CodecAdapter

class SyncCodecHandler(mode: Int) {
    /**
     * The configuration is ignored here, whereas Media3 creates, configures and starts a
     * MediaCodec.
     */
    fun createMediaCodecAdapter(configuration: CodecConfiguration) = CodecAdapter(this)
}
