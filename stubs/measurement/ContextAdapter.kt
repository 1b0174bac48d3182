// Stand-in for a Play services context wrapper (Wrappers/PackageManagerWrapper kind) built from the application context.
package measurement

import android.content.Context

class ContextAdapter(@JvmField val context: Context, kind: Int)
