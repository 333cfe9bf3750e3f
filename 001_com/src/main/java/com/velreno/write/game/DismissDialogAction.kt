/*
 * Reusable dialog callback that only dismisses the dialog passed in.
 */
package com.velreno.write.game

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
