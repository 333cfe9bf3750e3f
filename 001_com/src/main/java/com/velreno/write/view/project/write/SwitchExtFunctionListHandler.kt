/*
 * A single shared object that flips the extension-function bar setting, then sends the new value
 * through the router.
 */
package com.velreno.write.view.project.write

import com.velreno.router.Router
import com.velreno.write.common.setting.EditorSetting

object SwitchExtFunctionListHandler: (EditorSetting) -> Unit {
    override fun invoke(sett: EditorSetting) {
        sett.openExtFunctionBar = !sett.openExtFunctionBar
        // The event is sent after the flip, so listeners get the new value.
        Router.dispatchEvent("event/onExtFunctionListSwitched", data = sett.openExtFunctionBar)
    }

}
