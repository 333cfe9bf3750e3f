/*
 * Click handler that turns the extension function bar off in the stored editor setting, then
 * dispatches the switch event with false, not sticky.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.router.Router
import com.velreno.write.common.setting.editEditorSetting

/**
 * com.velreno.write.view.project.write.NooyQuillEditorViewNew.bindEvents$5
 */
object NooyQuillEditorViewNewBindEvents5 : Function1<View, Unit> {
	override fun invoke(it: View) {
		editEditorSetting(NooyQuillEditorViewNewBindEvents5Lambda1)
		Router.dispatchEvent("event/onExtFunctionListSwitched", data = false, isSticky = false)
	}
}
