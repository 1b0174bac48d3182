// Stand-in for CameraX's feature combination validator and Media3's AsynchronousMediaCodecAdapter.Factory.
package shared

import cameracore.CameraDetails
import codecconfig.CodecConfiguration
import featuregroup.ResolvedFeatureGroup
import mediacodec.CodecAdapter
import sessionconfig.FeatureSessionConfig

object FeatureValidator {
    fun validate(cam: CameraDetails, cfg: FeatureSessionConfig, group: ResolvedFeatureGroup) {
        val kinds = group.features.map { it?.javaClass }
        require(kinds.size == kinds.toSet().size) { "Features of one kind can't be combined: ${group.features}" }
    }
}

class MultiHandler(@JvmField val trackType: Int) {
    @JvmField var payload: Any? = null
    /**
     * Creates no codec; Media3's factory creates and configures a MediaCodec.
     */
    fun createMediaCodecAdapter(configuration: CodecConfiguration) = CodecAdapter(this)
}
