package com.velreno.write.common.utils.material

import android.widget.EditText
import com.velreno.write.common.view.dialog.NooyDialog
import f.a.c.f_2

internal object ExportFocusInput : (EditText, NooyDialog) -> Unit {
    override fun invoke(input: EditText, dialog: NooyDialog) {
        if (input.maxLines == 1) {
            // Only single-line inputs are focused, and only after a 200 ms delay.
            input.postDelayed({
                input.requestFocus()
                f_2.u(input)
            }, 200)
        }
    }
}
