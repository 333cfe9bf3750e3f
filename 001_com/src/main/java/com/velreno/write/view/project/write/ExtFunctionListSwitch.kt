/*
 * Flips the setting's openExtFunctionBar flag, then dispatches a router event carrying the new,
 * already flipped value.
 */
package com.velreno.write.view.project.write

import com.velreno.router.Router
import com.velreno.write.common.setting.EditorSetting

object ExtFunctionListSwitch : (EditorSetting) -> Unit {
    override fun invoke(setting: EditorSetting) {
        setting.openExtFunctionBar = !setting.openExtFunctionBar
        Router.dispatchEvent("event/onExtFunctionListSwitched", args = *arrayOf(setting.openExtFunctionBar))
    }
}
