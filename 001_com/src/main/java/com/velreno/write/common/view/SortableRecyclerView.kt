/*
 * setAdapterSortable installs the adapter and an ItemTouchHelper whose callback asks the
 * SortableAdapter which rows may be dragged or swiped. A drag swaps entries in adapter.list as the
 * row passes them, and a swipe removes the row. Long-press dragging is off, so drags begin only
 * through SortableAdapter.startDrag. startDrag needs the helper that setAdapterSortable stores on
 * the adapter. onMove and onMoved replace the hooks that can veto a move and that observe one.
 */
package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import java.util.Collections

/**
 * A list whose rows can be dragged into a new order (and swiped away where the adapter allows).
 */
class SortableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var canMove: (recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder) -> Boolean =
        { _, _, _ -> true }
    private var onMoved: (recyclerView: RecyclerView, viewHolder: ViewHolder, fromPos: Int, target: ViewHolder, toPos: Int, x: Int, y: Int) -> Unit =
        { _, _, _, _, _, _, _ -> }

    abstract class SortableAdapter<T>(context: Context) : DLRecyclerAdapter<T>(context) {
        /**
         * Null until setAdapterSortable runs; before that, startDrag only calls the drag-start
         * hook.
         */
        var itemTouchHelper: ItemTouchHelper? = null
        private var onDragStart: () -> Unit = {}

        open fun isItemDragAble(position: Int): Boolean = true

        /**
         * Swipes are off unless a subclass enables them for a row.
         */
        open fun isItemSwipeAble(position: Int): Boolean = false

        fun onDragStart(block: () -> Unit) {
            onDragStart = block
        }

        fun startDrag(viewHolder: ViewHolder) {
            onDragStart()
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    fun setAdapterSortable(adapter: SortableAdapter<*>) {
        this.adapter = adapter
        val helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
                val position = viewHolder.adapterPosition
                // A stale or out-of-range position gets no flags, so that row can't be dragged or
                // swiped.
                if (position < 0 || position >= adapter.list.size) return 0
                val dragFlags = if (adapter.isItemDragAble(position))
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                else 0
                val swipeFlags = if (adapter.isItemSwipeAble(position))
                    ItemTouchHelper.START or ItemTouchHelper.END
                else 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun isLongPressDragEnabled(): Boolean = false

            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                if (!canMove(recyclerView, viewHolder, target)) return false
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                if (from < 0 || to < 0) return false
                // Each onMove call swaps the dragged row with the row it now covers. Dragging A
                // down past B and C gives the swaps 0↔1 and then 1↔2, leaving B, C, A.
                Collections.swap(adapter.list, from, to)
                // notifyItemMoved, rather than a full refresh, keeps the dragged view in place for
                // the rest of the drag.
                adapter.notifyItemMoved(from, to)
                return true
            }

            override fun onMoved(
                recyclerView: RecyclerView, viewHolder: ViewHolder, fromPos: Int,
                target: ViewHolder, toPos: Int, x: Int, y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                // Runs the caller's hook after the helper's own handling of the move.
                onMoved.invoke(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                // Removal goes through the adapter's removeItemAt; a negative position means the
                // holder no longer maps to an item.
                if (position >= 0) adapter.removeItemAt(position)
            }
        })
        helper.attachToRecyclerView(this)
        // Stored so that SortableAdapter.startDrag can begin drags on this helper.
        adapter.itemTouchHelper = helper
    }

    fun onMove(block: (recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder) -> Boolean) {
        canMove = block
    }

    fun onMoved(block: (recyclerView: RecyclerView, viewHolder: ViewHolder, fromPos: Int, target: ViewHolder, toPos: Int, x: Int, y: Int) -> Unit) {
        onMoved = block
    }
}
