/*
 * Returns SettingBuilder blocks for the editor's other-settings page: a paste-formatting switch
 * and a share-type row, plus a second block with a copy/share text-format row.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import com.velreno.write.R
import com.velreno.write.common.modal.setting.SettingBuilder
import app.view.loadDrawableRes

/**
 * “其它”页的设置项：粘贴与分享
 */
fun buildOtherSettings(view: EditorOtherSettingView): SettingBuilder.() -> Unit = {
    switch("粘贴时整理格式", block = FormatPasteSetting)
    text("分享类型") {
        // The refresher fills in the row's value now and is handed to the click handler so the
        // value can be shown again after the share type changes.
        val refresh = RefreshShareTypeValue(this)
        refresh()
        rightIcon = view.loadDrawableRes(R.drawable.ic_right)
        onClick(ShareTypeSetting(view, refresh))
    }
}

fun buildOtherSettings2(view: EditorOtherSettingView): SettingBuilder.() -> Unit = {
    text("复制/分享文本格式", block = CopyFormatSetting(view))
}
