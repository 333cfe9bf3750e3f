/*
 * A setting row with an empty title whose only change is reporting the DIVIDE_BLOCK type.
 */
package com.velreno.write.common.modal.setting

class DivideBlockSettingEntity : TextSettingEntity("") {
    override var type = SettingType.DIVIDE_BLOCK
}
