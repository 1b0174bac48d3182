// Stand-in for CameraX's Logger: debug and error lines to android.util.Log.
package androidx.datastore.preferences.protobuf

import android.util.Log

object u0_2 {
    @JvmStatic fun b(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun c(tag: String, msg: String, t: Throwable) { Log.d(tag, msg, t) }
    @JvmStatic fun f(tag: String, msg: String, t: Throwable?) { Log.e(tag, msg, t) }
}
