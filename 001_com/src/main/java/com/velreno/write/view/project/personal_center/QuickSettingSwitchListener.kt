/*
 * Binds the quick-settings night-mode switch. The switch starts from the current theme. When
 * toggled to a different value, it animates the quick function list, saves the choice and switches
 * the theme manager.
 */
package com.velreno.write.view.project.personal_center

import androidx.recyclerview.widget.RecyclerView
import app.view.createAnimator
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.utils.NooyThemeManager

class QuickSettingSwitchListener(private val outer: InitQuickSettingListener): (SwitchSettingEntity) -> Unit {

    override fun invoke(entity: SwitchSettingEntity) {
        entity.isOn = NooyThemeManager.isNightMode
        entity.onValueChanged {
            // Nothing to do when the switch already matches the current theme
            if (entity.isOn == NooyThemeManager.isNightMode) {
                return@onValueChanged
            }
            // The 500 ms animation runs on the quickFuncList recycler, which is found through the
            // outer listener's view.
            outer.pcvn.findViewById<RecyclerView>(R.id.quickFuncList).createAnimator().setDuration(500).start()
            // The choice is persisted as 1 for night and 0 for day before the theme changes.
            editThemeSetting { nightModeStatus = if (entity.isOn) 1 else 0 }
            if (entity.isOn) {
                NooyThemeManager.openNightMode()
            } else {
                NooyThemeManager.closeNightMode()
            }
        }
    }
}
