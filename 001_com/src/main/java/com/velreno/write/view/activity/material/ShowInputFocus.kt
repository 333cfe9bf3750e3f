package com.velreno.write.view.activity.material

import android.widget.EditText
import com.velreno.write.common.view.dialog.NooyDialog
import app.view.showSoftInput

/**
 * Dialog action that posts a task on the input view. After 200 ms the task focuses the input and
 * opens the soft keyboard.
 */
object ShowInputFocus : (EditText, NooyDialog) -> Unit {
    override fun invoke(input: EditText, dialog: NooyDialog) {
        input.postDelayed({
            input.requestFocus()
            input.showSoftInput()
        }, 200L)
    }

}
