/*
 * Setting-builder callback that appends two text rows to the personal-center settings, each with a
 * right-arrow icon. One row opens a help page in the in-app browser, and the other opens the full
 * settings screen.
 */
package com.velreno.write.view.project.personal_center

import app.view.loadDrawableRes
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.view.activity.BrowserActivity
import com.velreno.write.view.activity.setting.SettingActivity

class InitOtherSettingListener(private val pcvn: PersonalCenterViewNew): (SettingBuilder) -> Unit {

    override fun invoke(setting: SettingBuilder) {
        setting.text("使用帮助") {
            rightIcon = pcvn.loadDrawableRes(R.drawable.ic_right)
            onClick {
                // The help page address is passed to the browser activity as the "url" extra.
                pcvn.startActivity(BrowserActivity::class.java, "url" to "https://help.writer-app.example")
            }
        }
        setting.text("更多设置") {
            rightIcon = pcvn.loadDrawableRes(R.drawable.ic_right)
            onClick {
                pcvn.startActivity(SettingActivity::class.java)
            }
        }
    }

}
