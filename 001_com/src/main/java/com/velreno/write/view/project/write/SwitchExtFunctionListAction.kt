/*
 * Toggles the editor's extension function bar setting, then broadcasts the new value through the
 * router so listeners can react.
 */
package com.velreno.write.view.project.write

import com.velreno.router.Router
import com.velreno.write.common.setting.EditorSetting

object SwitchExtFunctionListAction : (EditorSetting) -> Unit {

    override fun invoke(setting: EditorSetting) {
        setting.openExtFunctionBar = !setting.openExtFunctionBar
        Router.dispatchEvent("event/onExtFunctionListSwitched", data = setting.openExtFunctionBar)
    }

}
