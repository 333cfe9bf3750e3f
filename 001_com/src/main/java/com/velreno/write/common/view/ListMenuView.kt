/*
 * RecyclerView of menu entries bound by AdapterListMenuView, which fills item_popup_menu rows with
 * each Entity's title, icon and click handler. showMenuItem builds a separate list inside a
 * focusable PopupWindow and shows it below an anchor view. menuAdapter belongs to this view, while
 * each popup creates its own adapter with the requested icon colour.
 */
package com.velreno.write.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R

/**
 * A list of menu entries (icon and title). An entry's title may be computed each time it is
 * shown.
 */
class ListMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    class Entity(
        var title: String = "",
        var icon: Drawable? = null,
        var onClick: ((view: View) -> Unit)? = null,
        var getTitle: (() -> String)? = null
    )

    class AdapterListMenuView(context: Context, private val iconColor: Int) : DLRecyclerAdapter<Entity>(context) {
        override fun getView(viewType: Int): Any = R.layout.item_popup_menu

        override fun View.onItemInflate(position: Int, item: Entity, viewHolder: DLViewHolder) {
            // getTitle is called on every bind, so a rebind shows a fresh title; title is used
            // only when getTitle is null.
            findViewById<TextView>(R.id.popupMenuTitle).text = item.getTitle?.invoke() ?: item.title
            // The icon is hidden when it is null and tinted only when iconColor is non-zero.
            findViewById<ImageView>(R.id.popupMenuIcon).apply {
                visibility = if (item.icon == null) View.GONE else View.VISIBLE
                setImageDrawable(item.icon)
                if (iconColor != 0) setColorFilter(iconColor)
            }
            // A listener is set here only for entries that have onClick.
            if (item.onClick != null) {
                setOnClickListener(OnItemInflateClickLambda(this@AdapterListMenuView, this, item, position))
            }
        }
    }

    /**
     * Built with icon colour 0, so icons in this view keep their own colours.
     */
    val menuAdapter = AdapterListMenuView(context, 0)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = menuAdapter
    }

    companion object {
        /**
         * Shows the entries in a popup under the anchor; a click closes it and is handed on.
         */
        fun showMenuItem(
            anchor: View,
            menuItems: ArrayList<Entity>,
            iconColor: Int = 0,
            onItemClick: (v: RecyclerView, p: Int, item: Entity) -> Unit
        ): PopupWindow {
            val list = RecyclerView(anchor.context)
            // The last argument makes the popup focusable; its size follows the list's content.
            val popupWindow = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            list.layoutManager = LinearLayoutManager(anchor.context)
            list.setBackgroundResource(R.color.panelBackground)
            list.adapter = AdapterListMenuView(anchor.context, iconColor).apply {
                setItems(menuItems)
                onItemClick(ShowMenuItemLambda(iconColor, menuItems, popupWindow, onItemClick))
            }
            // Shown below the anchor at once; the returned window lets the caller dismiss it.
            popupWindow.showAsDropDown(anchor)
            return popupWindow
        }
    }
}
