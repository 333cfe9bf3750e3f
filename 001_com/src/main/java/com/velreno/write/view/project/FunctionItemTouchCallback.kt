/*
 * Drives drag reordering and swipe deletion for the extension function list. Each move swaps the
 * entries in the adapter's list. When both positions are in range, it also swaps them in the list
 * view's functionList, then saves that list through BookUtil if a book is set. A swipe opens a
 * confirmation dialog whose cancel and confirm actions are SwipeDismissDialogAction and
 * SwipeDeleteDialogAction, each holding this callback and the swiped holder.
 */
package com.velreno.write.view.project

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.format.swap
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog

class FunctionItemTouchCallback(val listView: ExtFunctionListView) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Vertical drags reorder items, and horizontal swipes in either direction request a
        // delete.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    /**
     * Long press does not start a drag, so a drag begins only when it is started explicitly on the
     * ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listView.functionAdapter.list.swap(viewHolder.adapterPosition, target.adapterPosition)
        listView.functionAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        // The adapter list can be longer than functionList. For example, a move to position 5 when
        // functionList has 5 entries (indices 0 to 4) swaps only the adapter list.
        if (!listView.functionList.let { it.indices.contains(viewHolder.adapterPosition) } || !listView.functionList.let { it.indices.contains(target.adapterPosition) }) {
            // 位置超出数据列表范围时不交换数据列表
        } else {
            listView.functionList.swap(viewHolder.adapterPosition, target.adapterPosition)
        }
        return true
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
        // onMoved runs after onMove returns true, so the saved list already contains the swap.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        listView.book?.also {
            BookUtil.saveExtFunctionList(it, listView.functionList)
        }
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        NooyDialog.showMessage(listView.context, "提示", "您确定要删除这个功能吗？", "取消", SwipeDismissDialogAction(this, viewHolder), "确定", SwipeDeleteDialogAction(this, viewHolder))
    }


}
