/*
 * Dialog callback object that simply dismisses whatever dialog it receives.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog

object DismissDialogListener : ((Dialog) -> Unit) {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
