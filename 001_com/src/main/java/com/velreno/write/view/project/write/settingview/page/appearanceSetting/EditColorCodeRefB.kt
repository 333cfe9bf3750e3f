/*
 * Passes each invoke call straight on to the wrapped ColorCodeEditor.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View

class EditColorCodeRefB(
    private val editColorCode: ColorCodeEditor
) : (View) -> Unit by editColorCode
