/*
 * Adds a switch that saves the text-command flag into the editor settings and a text row that
 * opens the text-command list, both built on the SettingBuilder passed in when the instance is
 * invoked.
 */
package com.velreno.write.view.project.write.settingview.page.assitant_setting

import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.view.activity.TextCommandListActivity
import app.view.loadDrawableRes

class TextCommandSettings(private val view: AssistantSettingView) : Function1<SettingBuilder, Unit> {
    override fun invoke(builder: SettingBuilder) {
        builder.switch("启用文本指令") {
            val entity = this
            // The switch starts from the stored value, so the row shows the current setting each
            // time the page is built.
            entity.isOn = editorSetting.useTextCommand
            entity.onValueChanged {
                editEditorSetting { useTextCommand = entity.isOn }
                // The event carries no data, so listeners have to read the saved flag themselves
                // after this setting is written.
                Router.dispatchEvent("event/refreshTextCommand")
            }
        }
        builder.text("编辑文本指令") {
            val entity = this
            entity.value = ""
            entity.rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            entity.onClick = {
                (view.context as BaseActivity).startActivity(TextCommandListActivity::class.java)
                Unit
            }
        }
    }
}
