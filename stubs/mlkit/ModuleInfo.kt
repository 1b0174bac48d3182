// Stand-in for ML Kit's check whether the bundled (thick) model is linked in; settable for runs.
package mlkit

object ModuleInfo {
    @JvmField var thickBuild = true
    fun isThickBuild() = thickBuild
}
