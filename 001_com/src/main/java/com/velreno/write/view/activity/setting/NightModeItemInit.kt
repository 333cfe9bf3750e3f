/*
 * Fills in the night-mode scheme row of a settings list. It sets the summary, shows the current
 * scheme through a NightModeRefresher, and on click lists the scheme titles. Picking a different
 * scheme saves its name to the theme settings. If night mode is on, it also reapplies the scheme
 * with a ripple, and the refresher then updates the row.
 */
package com.velreno.write.view.activity.setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.wuyr.rippleanimation.RippleAnimation

class NightModeItemInit(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit  {
    override fun invoke(textSetting: TextSettingEntity) {
        textSetting.summary = "您可以设置自己喜欢的深色模式方案"
        val refresher = NightModeRefresher(textSetting)
        refresher.refresh()
        textSetting.onClick {
            // The menu items are built from nightModeNameArray in order, so index i maps straight
            // back to the chosen scheme name.
            NooyDialog.showListMenu(parent.parent, "深色模式方案", items = NooyThemeManager.nightModeNameArray.map { NooyThemeManager.getNightModeTitle(it) }) { _, i ->
                if (themeSetting.nightModeName != NooyThemeManager.nightModeNameArray[i]) {
                    editThemeSetting {
                        nightModeName = NooyThemeManager.nightModeNameArray[i]
                        // The scheme is reapplied only while night mode is active; otherwise only
                        // the stored name changes.
                        if (NooyThemeManager.isNightMode) {
                            NooyThemeManager.openNightMode()
                            RippleAnimation.create(it).setDuration(500).start()
                        }
                    }
                    // This refresh runs after the edit block, so the row reads the newly saved
                    // scheme.
                    refresher.refresh()
                }
            }
        }
    }
}
