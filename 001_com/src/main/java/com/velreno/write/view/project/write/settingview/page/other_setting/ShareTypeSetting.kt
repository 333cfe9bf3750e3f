/*
 * Click handler that opens a list menu of three share types, saves the picked index as shareType,
 * then refreshes the row's label.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import android.view.View
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.view.dialog.NooyDialog

class ShareTypeSetting(private val view: EditorOtherSettingView, private val refreshValue: RefreshShareTypeValue) : (View) -> Unit {

    override fun invoke(it: View) {
        NooyDialog.showListMenu(
            view.context,
            "分享类型",
            items = listOf(
                "纯文本",
                "Word文档",
                "图片"
            )
        ) { _, itemPosition ->
            editCommonSetting {
                // The menu index is stored as is, so the label matches the choice only if
                // SHARE_TYPE_TXT, _WORD and _IMAGE equal 0, 1 and 2.
                this.shareType = itemPosition
                refreshValue()
            }
        }
    }

}
