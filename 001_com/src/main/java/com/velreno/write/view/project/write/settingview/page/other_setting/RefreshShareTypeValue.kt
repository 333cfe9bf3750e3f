package com.velreno.write.view.project.write.settingview.page.other_setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.commonSetting

class RefreshShareTypeValue(private val entity: TextSettingEntity) : () -> Unit {

    override fun invoke() {
        // These indexes match the ShareTypeSetting menu order. Any other value shows as plain
        // text.
        entity.value = when (commonSetting.shareType) {
            0 -> "纯文本"
            1 -> "Word文档"
            2 -> "图片"
            else -> "纯文本"
        }
    }

}
