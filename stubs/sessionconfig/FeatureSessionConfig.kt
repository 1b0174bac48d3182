// Stand-in for CameraX's SessionConfig with required features and use cases.
package sessionconfig

class FeatureSessionConfig(@JvmField val requiredFeatures: Set<Any?>, @JvmField val useCases: List<Any?>)
