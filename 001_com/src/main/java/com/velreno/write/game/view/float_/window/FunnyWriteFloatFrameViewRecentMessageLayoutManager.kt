/*
 * Lays out the recent message list vertically and replaces the default smooth scroll with one
 * whose timing ignores distance. smoothScrollToPosition builds a LinearSmoothScroller that asks
 * this manager for the scroll direction, gives it the target position and starts it through the
 * manager.
 */
package com.velreno.write.game.view.float_.window

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

// Layout manager for the recent messages that smooth scrolls with a fixed step duration.
class FunnyWriteFloatFrameViewRecentMessageLayoutManager(
    val frameView: FunnyWriteFloatFrameView,
    context: Context
) : LinearLayoutManager(context) {
    /**
     * Keeps a handle to the manager because inside the anonymous scroller below, this refers to
     * the scroller.
     */
    val _this = this

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, targetPosition: Int) {
        val smoothScroller =
            object : LinearSmoothScroller(frameView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return _this.computeScrollVectorForPosition(targetPosition)
                }

                // Any pixel distance maps to 150 ms, so a 10 px step and a 1000 px step take
                // equally long.
                override fun calculateTimeForScrolling(dx: Int): Int {
                    return 150
                }
            }
        // The target has to be set before startSmoothScroll, which begins moving toward it.
        smoothScroller.targetPosition = targetPosition
        startSmoothScroll(smoothScroller)
    }
}
