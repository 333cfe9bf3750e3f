/*
 * Builds the font settings toolbar entry, which hands clicks straight to the dialog's
 * onFontStyleSettingClick instead of formatting text itself.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class FontStyleItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // The keyboard drawable is passed after the font icon; ToolItem decides how the two are
        // used.
        return ToolItem(
            "字体设置",
            context.loadDrawable(R.drawable.ic_font),
            context.loadDrawable(R.drawable.ic_keyboard),
            onClick =
            dialog::onFontStyleSettingClick
        )
    }
}
