/*
 * Function object that dismisses the dialog handed to it when invoked.
 */
package com.velreno.write.view.activity.material

import android.app.Dialog

object ConvertDialogDismiss : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
