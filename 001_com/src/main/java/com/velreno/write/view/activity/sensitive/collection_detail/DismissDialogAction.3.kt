package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

/**
 * Holds no state, so one shared instance serves any dialog that only needs closing.
 */
object DismissDialogAction : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
