// Stand-in for AndroidX RecyclerView: a ViewGroup that records children detached from it.
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

class RecyclerView(context: Context) : ViewGroup(context) {
    @JvmField val detachedChildren = mutableListOf<View>()

    /**
     * Lays out nothing, unlike RecyclerView.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    companion object {
        @JvmStatic fun dispatchChildDetached(child: View) { (child.parent as? RecyclerView)?.detachedChildren?.add(child) }
    }
}
