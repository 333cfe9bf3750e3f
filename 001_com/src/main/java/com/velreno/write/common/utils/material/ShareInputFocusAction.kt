/*
 * Callback for when the dialog is shown that focuses single-line inputs and opens the soft
 * keyboard for them.
 */
package com.velreno.write.common.utils.material

import android.widget.EditText

import com.velreno.write.common.view.dialog.NooyDialog

import app.view.showSoftInput

object ShareInputFocusAction : (EditText, NooyDialog) -> Unit {
    private fun focusInput(input: EditText) {
        input.requestFocus()
        input.showSoftInput()
    }

    override fun invoke(it: EditText, dialog: NooyDialog) {
        if (it.maxLines == 1) {
            // Focusing waits 200 ms. Inputs allowing more than one line are left unfocused.
            it.postDelayed({ focusInput(it) }, 200)
        }
    }
}
