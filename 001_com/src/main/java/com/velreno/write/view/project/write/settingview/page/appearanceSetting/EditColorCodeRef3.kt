package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View

/**
 * Every call goes to the shared EditColorCodeAction, so both references open the same dialog.
 */
class EditColorCodeRef3(
    private val editColorCode: EditColorCodeAction
) : (View) -> Unit by editColorCode
