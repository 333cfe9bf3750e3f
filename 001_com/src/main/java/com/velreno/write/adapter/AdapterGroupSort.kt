/*
 * Binds each volume node to a sortable row showing its name and chapter count; a long press on the
 * row starts dragging it.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnLongClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.view.SortableRecyclerView

/**
 * Rows of the volume sort dialog; every volume can be dragged, none swiped.
 */
class AdapterGroupSort(context: Context) : SortableRecyclerView.SortableAdapter<Node>(context) {
    override fun isItemDragAble(position: Int): Boolean = true

    override fun isItemSwipeAble(position: Int): Boolean = false

    override fun getView(viewType: Int): Any = R.layout.item_sort_child

    override fun View.onItemInflate(position: Int, item: Node, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<TextView>(R.id.sortChildNameTv).text = item.name
        // The count is the number of the node's children, so 12 children shows 共12章.
        findViewById<TextView>(R.id.sortChildInfoTv).text = "共${item.children.size}章"
        // Returning true consumes the long press so no other long-click action runs alongside the
        // drag.
        findViewById<LinearLayout>(R.id.sortChildRoot).setOnLongClickHandler {
            startDrag(viewHolder)
            true
        }
    }
}
