/*
 * Binds the quick-entry switch to commonSetting.isInfQuickEntryOpen. The switch starts from the
 * stored flag, and each toggle saves the new state before broadcasting it on the
 * infQuickEntryChange router event.
 */
package com.velreno.write.view.activity.setting

import com.velreno.router.Router
import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting

object QuickEntrySwitchInit : (SwitchSettingEntity) -> Unit {
    override fun invoke(switchSetting: SwitchSettingEntity) {
        switchSetting.isOn = commonSetting.isInfQuickEntryOpen
        switchSetting.onValueChanged {
            editCommonSetting {
                isInfQuickEntryOpen = switchSetting.isOn
            }
            // The event is dispatched after the edit block, so listeners that read commonSetting
            // see the saved value.
            Router.dispatchEvent("event/setting/infQuickEntryChange", data = switchSetting.isOn)
        }
    }
}
