/*
 * Dialog callback that only dismisses the dialog it receives.
 */
package com.velreno.write.game.activity

import android.app.Dialog

object QuitRoomDismissAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
