package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import f.a.a.b

class FontStyleItemProvider(private val context: Context, private val dialog: QuillEditBottomSheetDialog) :
    () -> ToolItem {
    override fun invoke(): ToolItem {
        // Carries two icons, unlike the other items. The click goes to the dialog's
        // onFontStyleSettingClick.
        return ToolItem(
            "字体设置",
            b.c(context, R.drawable.ic_font),
            b.c(context, R.drawable.ic_keyboard),
            onClickListener =
            dialog::onFontStyleSettingClick
        )
    }
}
