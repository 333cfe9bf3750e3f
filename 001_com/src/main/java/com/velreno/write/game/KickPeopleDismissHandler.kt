/*
 * Dialog callback that only dismisses the dialog and takes no further action.
 */
package com.velreno.write.game

import android.app.Dialog

object KickPeopleDismissHandler : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
