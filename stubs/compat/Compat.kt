// Stand-in for CameraX DeviceQuirks and AndroidX core's ContentInfoCompat API-31 helpers.
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import cameracore.QuirkSet

object DeviceQuirks {
    /**
     * Always empty, whereas CameraX fills this with the device's quirks.
     */
    @JvmField val quirks = QuirkSet(emptyList())
}

object ContentInfoApi {
    fun newBuilder(data: ClipData, source: Int) = ContentInfo.Builder(data, source)
    fun setFlags(b: ContentInfo.Builder, flags: Int) { b.setFlags(flags) }
    fun setExtras(b: ContentInfo.Builder, extras: Bundle?) { b.setExtras(extras) }
    fun setLinkUri(b: ContentInfo.Builder, uri: Uri?) { b.setLinkUri(uri) }
}
