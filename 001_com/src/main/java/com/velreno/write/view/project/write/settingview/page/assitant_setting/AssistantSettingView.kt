/*
 * Assistant settings page built on NooySettingView. Only the typesetting slot is filled, with the
 * extended function bar and text command builders. The other lists are empty and the char title is
 * blank.
 */
package com.velreno.write.view.project.write.settingview.page.assitant_setting

import android.content.Context
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.view.project.write.settingview.page.typesetting.NooySettingView

/**
 * 设置面板的“辅助”页：快捷输入栏和文本指令
 */
class AssistantSettingView(context: Context) : NooySettingView(context) {
    override val styleList: Array<(SettingBuilder) -> Unit> = emptyArray()
    override val positionList: Array<(SettingBuilder) -> Unit> = emptyArray()
    override val typesettingList: Array<(SettingBuilder) -> Unit> = arrayOf(ExtFunctionSettings(this), TextCommandSettings(this))
    override val charSettingList: Array<(SettingBuilder) -> Unit> = emptyArray()
    override val charSettingTitle: String = ""

    /**
     * Ignores open and just rebuilds the list.
     */
    fun onExtFunBarSwitched(open: Boolean) {
        refresh()
    }
}
