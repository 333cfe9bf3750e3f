/*
 * Each invoke() builds a fresh ToolItem from a Chinese label and the strengthen drawable, resolved
 * through the view.
 */
package com.velreno.write.view.project.write.settingview.page.marker

import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class TextMarkStrengthenToolItem(private val view: MarkerSettingView) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "强调",
            loadDrawableRes(view, R.drawable.ic_text_mark_strengthen)
        ) {
            // The item's action calls back into the owning view's strengthen toggle.
            view.toggleTextStrengthen()
        }
    }

}
