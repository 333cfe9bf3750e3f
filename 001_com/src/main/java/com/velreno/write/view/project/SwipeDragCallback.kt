/*
 * Handles swipe and drag gestures on the condition list of a StringTemplateConditionEditorView,
 * changing its adapter's list and notifying the adapter of each change. A left or right swipe asks
 * for confirmation before removing a row, and vertical moves swap rows one step at a time. Row 0
 * is kept at the top and never deleted.
 */
package com.velreno.write.view.project

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.context.showCustomToast
import app.format.swap
import com.velreno.write.common.view.dialog.NooyDialog

class SwipeDragCallback(private val editorView: StringTemplateConditionEditorView) :
    ItemTouchHelper.Callback() {
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The first row holds the unconditional input value and cannot be deleted
        if (viewHolder.adapterPosition == 0) {
            editorView.context.showCustomToast("不能删除无条件输入值")
            // Re-binding the swiped row brings it back into view, because nothing is removed.
            editorView.adapter.notifyItemChanged(viewHolder.adapterPosition)
        } else {
            NooyDialog.showMessage(
                editorView.context, "提示", "您确定要删除这个条件吗？", "取消",
                onSwipeCancel(viewHolder), "确定", onSwipeConfirm(viewHolder)
            )
        }
    }

    /**
     * The position is read again when the user confirms, not when the swipe happened, so it
     * matches the list as it is at that moment.
     */
    private fun onSwipeConfirm(viewHolder: RecyclerView.ViewHolder) = { _: NooyDialog ->
        val position = viewHolder.adapterPosition
        editorView.adapter.list.removeAt(position)
        editorView.adapter.notifyItemRemoved(position)
    }

    /**
     * Cancelling re-binds the row so the swiped-away item comes back.
     */
    private fun onSwipeCancel(viewHolder: RecyclerView.ViewHolder) = { _: NooyDialog ->
        editorView.adapter.notifyItemChanged(viewHolder.adapterPosition)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val src = viewHolder.adapterPosition
        val dest = target.adapterPosition
        // The move is refused if either end is row 0, so no other row can take its place.
        if (src != 0 && dest != 0) {
            editorView.adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            // The list swap follows the adapter notification. Each call exchanges only the two
            // rows, so a longer drag becomes a series of swaps.
            editorView.adapter.list.swap(viewHolder.adapterPosition, target.adapterPosition)
            return true
        } else {
            return false
        }
    }
}
