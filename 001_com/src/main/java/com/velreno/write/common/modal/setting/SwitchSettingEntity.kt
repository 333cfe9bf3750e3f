/*
 * A toggle setting row whose state is stored in the inherited value as the text "true" or "false",
 * starting as off.
 */
package com.velreno.write.common.modal.setting

class SwitchSettingEntity(title: String, summary: CharSequence = "") : TextSettingEntity(title, summary) {
    override var type = SettingType.SWITCH
    var onText = ""
    var offText = ""

    /**
     * Kotlin's toBoolean ignores case, so any text other than "true" reads as off.
     */
    var isOn: Boolean
        get() = value.toString().toBoolean()
        set(value) {
            this.value = value.toString()
        }

    init {
        value = false.toString()
    }
}
