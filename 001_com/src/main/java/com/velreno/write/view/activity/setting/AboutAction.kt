/*
 * Sets up the About entry of a settings list: it shows the right arrow icon and opens
 * AboutActivity on click, using parent.parent as context for both.
 */
package com.velreno.write.view.activity.setting

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.view.activity.AboutActivity

class AboutAction(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit {
    override fun invoke(textSetting: TextSettingEntity) {
        textSetting.rightIcon = loadDrawable(parent.parent, R.drawable.ic_right)
        textSetting.onClick {
            parent.parent.startActivity(AboutActivity::class.java)
        }
    }
}
