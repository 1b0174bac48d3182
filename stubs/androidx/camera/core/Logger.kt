// Stand-in for CameraX's Logger: debug and error lines to android.util.Log.
package androidx.camera.core

import android.util.Log

/**
 * Always logs, unlike CameraX's Logger, which first checks the tag's log level.
 */
object Logger {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun d(tag: String, msg: String, t: Throwable) { Log.d(tag, msg, t) }
    @JvmStatic fun e(tag: String, msg: String, t: Throwable?) { Log.e(tag, msg, t) }
}
