/*
 * Shows a list of menu items in a RecyclerView inflated from a popup layout, and reports each tap
 * to a listener the caller can register. A click first runs the tapped item's own onClick, then
 * calls the registered callback with that item and its position.
 */
package com.velreno.write.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import com.velreno.write.R
import com.velreno.write.common.adapter.AdapterPopupMenu
import com.velreno.write.common.modal.menu.MenuItem

@SuppressLint("ViewConstructor")
class MenuListView(context: Context, itemList: List<MenuItem>) : FrameLayout(context) {
    /**
     * Starts as a no-op so a tap before any listener is registered still works.
     */
    private var onMenuSelected: (MenuItem, Int) -> Unit = { _, _ -> }

    init {
        setContentLayout(R.layout.popup_list_menu)
        val listView = findViewById<RecyclerView>(R.id.listView)
        listView.adapter = AdapterPopupMenu(context).apply {
            addItems(itemList)
            // The item's own action runs before the selection callback, so a caller reacting to
            // the selection sees the item's side effects already applied.
            onItemClick { v, item, position ->
                item.onClick(v)
                onMenuSelected(item, position)
            }
        }
        // A RecyclerView lays out nothing without a layout manager, so this vertical linear one is
        // what makes the items appear.
        findViewById<RecyclerView>(R.id.listView).layoutManager = LinearLayoutManager(context)
    }

    fun onMenuSelected(listener: (MenuItem, Int) -> Unit) {
        this.onMenuSelected = listener
    }
}
