/*
 * Vertical RecyclerView backed by AdapterMenu; setMenu runs the builder block through
 * buildMenuList and passes the resulting list to the adapter.
 */
package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.common.adapter.AdapterMenu
import com.velreno.write.common.modal.menu.MenuListBuilder
import com.velreno.write.common.modal.menu.buildMenuList

/**
 * A menu list (groups, switches, check boxes, custom views) built with a MenuListBuilder.
 */
class NooyMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    val menuAdapter = AdapterMenu(context)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = menuAdapter
    }

    fun setMenu(block: MenuListBuilder.() -> Unit) {
        menuAdapter.setItems(buildMenuList(block))
    }
}
