/*
 * Stateless dialog callback that dismisses whichever dialog is passed in.
 */
package com.velreno.write.view.project.personal_center

import android.app.Dialog

object BindEvents4DialogDismiss: (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
