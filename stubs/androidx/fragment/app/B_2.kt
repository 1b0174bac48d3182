// Stand-in for AndroidX FragmentActivity.
package androidx.fragment.app

import backhandling.BackAwareActivity

open class B_2 : BackAwareActivity()
