// Stand-in for Media3's Log: debug lines to android.util.Log.
package util

import android.util.Log

object DebugLog {
    fun debug(tag: String, msg: String) { Log.d(tag, msg) }
}
