/*
 * Drives drag-to-reorder for the enum element list of EnumEditActivity. Swipe flags are zero and
 * long-press drag is off, so a drag has to be started by other code. Each move swaps entries in
 * the adapter's backing list and reports the move. Picking up a row shrinks and fades it;
 * releasing it restores the row, refreshes the list after the animation and saves.
 */
package com.velreno.write.view.activity.material

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.filter.ViewUtils2.runAfter
import java.util.Collections

class EnumItemTouchCallback(private val activity: EnumEditActivity) : ItemTouchHelper.Callback() {
    /**
     * Row currently held; null when idle, which lets onSelectedChanged tell a drag start from a
     * release.
     */
    var selected: RecyclerView.ViewHolder? = null
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Dragging is allowed in all four directions; with zero swipe flags onSwiped never fires.
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // onMove is called each time the held row passes another, so successive swaps carry the
        // data to its final position.
        Collections.swap(
            activity.adapterEnumElement.list,
            viewHolder.adapterPosition,
            target.adapterPosition
        )
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        activity.adapterEnumElement.notifyItemMoved(fromPos, toPos)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // The same holder reported again is ignored, so the toast and animation are not repeated.
        if (viewHolder == selected) return
        if (viewHolder == null) {
            selected?.itemView?.apply {
                animate().alpha(1f).setDuration(300L).scaleX(1f).scaleY(1f)
                    .start()
            }
            selected = null
            // The full refresh is delayed 300 ms to match the restore animation.
            runAfter(300) {
                activity.adapterEnumElement.notifyDataSetChanged()
            }
            // Saving happens once on release rather than on every swap.
            activity.save()
        } else {
            // The hint toast appears only when a drag starts from idle.
            if (selected == null)
                showToastMessage(
                    activity,
                    "拖动以排序"
                )
            selected = viewHolder
            viewHolder.itemView.animate().alpha(0.8f).setDuration(300L).scaleX(0.9f).scaleY(0.9f)
                .start()
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }
}
