/*
 * Each invoke() builds a fresh ToolItem from a Chinese label and the notes drawable, resolved
 * through the view.
 */
package com.velreno.write.view.project.write.settingview.page.marker

import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class TextMarkNotesToolItem(private val view: MarkerSettingView) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "注释",
            loadDrawableRes(view, R.drawable.ic_text_mark_notes)
        ) {
            // The item's action calls back into the view that built it.
            view.toggleTextNotes()
        }
    }

}
