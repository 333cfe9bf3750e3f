/*
 * Dialog hook that, for single-line inputs only, focuses the field and opens the soft keyboard
 * after 200 ms; other inputs and the dialog are left untouched.
 */
package com.velreno.write.common.utils.material

import android.widget.EditText
import com.velreno.write.common.view.dialog.NooyDialog
import app.view.showSoftInput

internal object ExportFocusInput : (EditText, NooyDialog) -> Unit {
    override fun invoke(input: EditText, dialog: NooyDialog) {
        if (input.maxLines == 1) {
            input.postDelayed({
                input.requestFocus()
                input.showSoftInput()
            }, 200)
        }
    }
}
