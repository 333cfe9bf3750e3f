/*
 * Stateless callback that simply dismisses the Dialog passed to it.
 */
package com.velreno.write.view.activity.pk

import android.app.Dialog

object DismissDialog : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
