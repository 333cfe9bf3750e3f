/*
 * Vertical list of text commands backed by its own AdapterTextCommand. Left and right swipes are
 * forwarded to onItemSwiped with the ViewHolder and direction, and drag reordering is disabled.
 * The list does not remove a swiped row itself; that is left to whoever sets onItemSwiped.
 */
package com.velreno.write.view.project.text_command_list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.adapter.AdapterTextCommand

/**
 * 一组文本指令：左右滑动删除
 */
class TextCommandListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    val adapterTextCommand = AdapterTextCommand(context)

    /**
     * Defaults to doing nothing.
     */
    var onItemSwiped: (ViewHolder, Int) -> Unit = { _, _ -> }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = adapterTextCommand
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        isNestedScrollingEnabled = false
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                onItemSwiped(viewHolder, direction)
            }
        }).attachToRecyclerView(this)
    }
}
