// Stand-in for AndroidX FragmentActivity.
package androidx.fragment.app

import backhandling.BackAwareActivity

open class FragmentActivity : BackAwareActivity()
