/*
 * Sets a text row's value to the label for the current shareType; ShareTypeSetting calls it after
 * saving a choice.
 */
package com.velreno.write.view.project.write.settingview.page.other_setting

import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.setting.commonSetting

class RefreshShareTypeValue(private val entity: TextSettingEntity) : () -> Unit {

    override fun invoke() {
        entity.value = when (commonSetting.shareType) {
            CommonSetting.SHARE_TYPE_TXT -> "纯文本"
            CommonSetting.SHARE_TYPE_WORD -> "Word文档"
            CommonSetting.SHARE_TYPE_IMAGE -> "图片"
            else -> "纯文本"
        }
    }

}
