// Stand-in for CameraX's FeatureGroupResolutionResult: Supported(group) or Unsupported.
package resolution

import featuregroup.ResolvedFeatureGroup

abstract class FeatureResolution

data class Supported(@JvmField val group: ResolvedFeatureGroup) : FeatureResolution()

class Unsupported private constructor() : FeatureResolution() {
    companion object { @JvmField val INSTANCE = Unsupported() }
}
