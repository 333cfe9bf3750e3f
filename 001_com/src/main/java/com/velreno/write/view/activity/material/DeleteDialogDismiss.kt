/*
 * Function object that closes any dialog passed to it by dismissing it.
 */
package com.velreno.write.view.activity.material

import android.app.Dialog

object DeleteDialogDismiss : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
