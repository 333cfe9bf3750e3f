/*
 * Fills a MenuListBuilder with two text entries, each with an icon loaded through the given menu
 * view.
 */
package com.velreno.write.view.material.character

import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuListBuilder
import com.velreno.write.common.view.NooyMenuView

class CharacterMenuBuilderAction(private val view: NooyMenuView) : (MenuListBuilder) -> Unit {
    override fun invoke(builder: MenuListBuilder) {
        builder.run {
            // Entries are added in call order, so the delete-attribute entry comes before the sort
            // entry.
            text("删除属性", view.loadDrawableRes(R.drawable.ic_delete)) {}
            text("排序", view.loadDrawableRes(R.drawable.ic_sort)) {}
        }
    }
}
