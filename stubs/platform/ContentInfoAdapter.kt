// Stand-in for AndroidX core's ContentInfoCompat.Compat31Impl: wraps the platform ContentInfo.
package platform

import android.view.ContentInfo

class ContentInfoAdapter(@JvmField val info: ContentInfo)
