// Stand-in for RecyclerView's LayoutManager, LayoutParams (decor insets) and ViewBoundsCheck.Callback.
package recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

class LayoutController(private val host: ViewGroup) {
    val width get() = host.width
    fun childAt(i: Int): View? = host.getChildAt(i)
    /**
     * Left padding even in RTL, unlike LayoutManager.getPaddingStart().
     */
    fun startPadding() = host.paddingLeft
    fun endPadding() = host.paddingRight
}

class ItemLayoutParams(w: Int, h: Int) : ViewGroup.MarginLayoutParams(w, h) {
    @JvmField val decorInsets = Rect()
}

interface BoundsCallback {
    fun getChildAt(index: Int): View?
    fun getChildCount(): Int
    fun getRemainingSpace(): Int
    fun getDecoratedLeft(view: View): Int
    fun getDecoratedRight(child: View): Int
}
