/*
 * Closes whichever dialog it receives and holds no state, so one shared instance serves any dialog
 * button.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

object DismissDialogListener: (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
