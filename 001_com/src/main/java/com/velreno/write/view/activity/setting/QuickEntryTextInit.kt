/*
 * Sets up the row that chooses the quick-entry first button's function. It shows the parent's
 * infQuickEntryText and offers two choices. It stores the picked index as
 * infQuickEntryFirstButtonFunc, then rereads the row text from the parent.
 */
package com.velreno.write.view.activity.setting

import com.velreno.router.Router
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.view.dialog.NooyDialog

class QuickEntryTextInit(private val parent: SettingListConfig) : (TextSettingEntity) -> Unit {
    override fun invoke(textSetting: TextSettingEntity) {
        textSetting.value = parent.parent.infQuickEntryText
        textSetting.onClick {
            NooyDialog.showListMenu(parent.parent, "首按钮功能", items = listOf("进入笔落", "进入灵感锦囊")) { _, i ->
                editCommonSetting {
                    // Index 0 stores 0 and any other index stores 1, so the two menu items map to
                    // 0 and 1.
                    if (i == 0) {
                        infQuickEntryFirstButtonFunc = 0
                    } else {
                        infQuickEntryFirstButtonFunc = 1
                    }
                }
                textSetting.value = parent.parent.infQuickEntryText
                // The change event is sent only while the quick entry is open, always with data
                // true, matching its still-open state.
                if (commonSetting.isInfQuickEntryOpen) {
                    Router.dispatchEvent("event/setting/infQuickEntryChange", data = true)
                }
            }
        }
    }
}
