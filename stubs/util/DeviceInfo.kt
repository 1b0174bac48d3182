// Stand-in for Media3's Util: the SDK level (settable for runs) and track type names.
package util

import android.os.Build

object DeviceInfo {
    @JvmField var sdkInt = Build.VERSION.SDK_INT

    /**
     * Unlike Media3, metadata and other types give "?".
     */
    fun trackTypeName(trackType: Int) = when (trackType) {
        1 -> "audio"
        2 -> "video"
        3 -> "text"
        4 -> "image"
        else -> "?"
    }
}
