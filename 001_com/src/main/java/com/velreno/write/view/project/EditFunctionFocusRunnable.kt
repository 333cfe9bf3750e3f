/*
 * Runnable that finds the insert-value text field inside the given view and shows the soft
 * keyboard for it when run.
 */
package com.velreno.write.view.project

import android.view.View
import android.widget.EditText
import app.view.showSoftInput
import com.velreno.write.R

class EditFunctionFocusRunnable(
    private val view: View
) : Runnable {
    override fun run() {
        val textView = view.findViewById<EditText>(R.id.insertValueEt)

        showSoftInput(textView)
    }
}
