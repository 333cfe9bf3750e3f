/*
 * Click handler that closes the extension function bar. It first turns the stored setting off,
 * then broadcasts the switch.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.router.Router
import com.velreno.write.common.setting.editEditorSetting

object NooyChapterEditPageExtFunctionClick : Function1<View, Unit> {
    override fun invoke(it: View) {
        editEditorSetting(NooyChapterEditPageEditorSettingAction)
        // The false payload matches the value that was just written to the setting.
        Router.dispatchEvent("event/onExtFunctionListSwitched", data = false)
    }

}
