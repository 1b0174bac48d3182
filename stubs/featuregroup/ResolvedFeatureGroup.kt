// Stand-in for CameraX's ResolvedFeatureGroup: the ordered set of chosen features.
package featuregroup

data class ResolvedFeatureGroup(@JvmField val features: Set<Any?>)
