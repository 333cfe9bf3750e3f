/*
 * Closes whichever dialog it is given and does nothing else.
 */
package com.velreno.write.view.activity.pk

import android.app.Dialog

object SearchRoomDismissAction : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
