package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

/**
 * Stateless, so one shared instance serves any dialog close callback.
 */
object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
