// Stand-in for RecyclerView's ViewHolder and DefaultItemAnimator's change-animation state and end listener.
package recycler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

open class ItemHolder(@JvmField val itemView: View)

class ChangeInfo(
    @JvmField val oldHolder: ItemHolder?, @JvmField val newHolder: ItemHolder?,
    @JvmField val fromX: Int, @JvmField val fromY: Int, @JvmField val toX: Int, @JvmField val toY: Int
)

class ChangeAnimator(@JvmField val changeDuration: Long) {
    @JvmField val changeAnimations = ArrayList<ItemHolder?>()
    @JvmField val changesList = ArrayList<ArrayList<ChangeInfo>>()
}

class ChangeListener(
    private val owner: ChangeAnimator, private val info: ChangeInfo,
    private val animation: ViewPropertyAnimator, private val view: View, private val which: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        animation.setListener(null)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        // Unlike DefaultItemAnimator, no change-finished dispatch or all-done check follows this
        // removal.
        owner.changeAnimations.remove(if (which == 0) info.oldHolder else info.newHolder)
    }
}
