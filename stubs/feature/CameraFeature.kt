// Stand-in for CameraX's GroupableFeature: each feature says whether a camera supports it.
package feature

import cameracore.CameraDetails
import sessionconfig.FeatureSessionConfig

interface CameraFeature {
    fun isSupported(cfg: FeatureSessionConfig, cam: CameraDetails): Boolean
}
