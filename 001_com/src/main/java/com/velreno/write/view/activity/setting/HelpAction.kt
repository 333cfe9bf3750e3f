/*
 * Sets up the Help entry of a settings list: a right arrow icon and a click that opens the help
 * page in BrowserActivity, with parent.parent as context.
 */
package com.velreno.write.view.activity.setting

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.view.activity.BrowserActivity

class HelpAction(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit {
    override fun invoke(textSetting: TextSettingEntity) {
        textSetting.rightIcon = loadDrawable(parent.parent, R.drawable.ic_right)
        textSetting.onClick {
            // the same help page the personal centre's 使用帮助 opens
            BrowserActivity.openUrl(parent.parent, "https://help.writer-app.example")
        }
    }
}
