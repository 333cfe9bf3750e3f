/*
 * A setting row that carries only a title and reports the GROUP type.
 */
package com.velreno.write.common.modal.setting

class Group(title: String) : TextSettingEntity(title) {
    override var type = SettingType.GROUP
}
