/*
 * Dismisses the given dialog whenever a view click invokes this handler.
 */
package com.velreno.write.view.project

import android.app.Dialog
import android.view.View

class EditFunctionDismissClick(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
