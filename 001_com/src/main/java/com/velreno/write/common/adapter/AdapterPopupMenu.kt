/*
 * Each row's look is recomputed from its MenuItem on every bind. Changing an item field and
 * notifying its row is enough to update what is shown.
 */
package com.velreno.write.common.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.modal.menu.MenuItemType
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * The rows of a popup menu: icon and title of each item. Clicks are handed on by onItemClick; a
 * Checkable item first toggles isActive and calls its onContentChanged.
 */
class AdapterPopupMenu(context: Context) : DLRecyclerAdapter<MenuItem>(context) {

    override fun getView(viewType: Int): Any = R.layout.item_popup_menu

    override fun View.onItemInflate(position: Int, item: MenuItem, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.popupMenuTitle).text = item.title
        // A null textColor falls back to the skin's main text color.
        findViewById<TextView>(R.id.popupMenuTitle).setTextColor(item.textColor ?: colorSkinCompat(R.color.mainTextColor))
        val iconView = findViewById<ImageView>(R.id.popupMenuIcon)
        val icon = item.icon
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        iconView.setImageDrawable(icon)
        // An active item uses activeIconTint when set, otherwise iconTint. With no tint at all,
        // any earlier filter is cleared, so a recycled row doesn't keep a stale tint.
        val tint = if (item.isActive) item.activeIconTint ?: item.iconTint else item.iconTint
        if (tint != null) iconView.setColorFilter(tint) else iconView.clearColorFilter()
        // Disabled rows are dimmed to half opacity as well as disabled.
        alpha = if (item.isDisabled) 0.5f else 1f
        isEnabled = !item.isDisabled
    }

    override fun onItemClick(block: (recyclerView: RecyclerView, item: MenuItem, position: Int) -> Unit) {
        super.onItemClick { recyclerView, item, position ->
            if (item.type == MenuItemType.Checkable) {
                item.isActive = !item.isActive
                notifyItemChanged(position)
                item.onContentChanged()
            }
            block(recyclerView, item, position)
        }
    }
}
