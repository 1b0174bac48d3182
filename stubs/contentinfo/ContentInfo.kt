// Stand-in for AndroidX core's ContentInfoCompat and its Builder interface.
package contentinfo

import android.net.Uri
import android.os.Bundle
import platform.ContentInfoAdapter

interface ContentBuilder {
    fun build2(): ContentPayload
    fun setFlags(flags: Int)
    fun setExtras(extras: Bundle?)
    fun setUri(contentUri: Uri?)
}

class ContentPayload(@JvmField val adapter: ContentInfoAdapter)
