/*
 * Gives a text setting row the ic_right drawable, and on click opens a bottom dialog holding a
 * CopyShareFormatSettingView for curBook.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import android.view.ViewGroup
import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.view.dialog.BottomDialog

class CopyFormatSetting(private val view: EditorOtherSettingView) : (TextSettingEntity) -> Unit {

    override fun invoke(entity: TextSettingEntity) {
        entity.rightIcon = view.loadDrawableRes(R.drawable.ic_right)
        entity.onClick {
            // The dialog's height is set to WRAP_CONTENT, so it is only as tall as the format view
            // needs.
            BottomDialog.show(
                view.context,
                "复制/分享文本格式",
                CopyShareFormatSettingView(view.context, curBook)
            ).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
