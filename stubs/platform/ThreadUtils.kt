// Stand-in for Play services' thread utils.
package platform

import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
}
