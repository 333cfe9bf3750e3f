/*
 * Function object that closes whatever dialog it receives, for use as a callback.
 */
package com.velreno.write.game.activity

import android.app.Dialog

object DismissDialogAction : Function1<Dialog, Unit> {

    override fun invoke(it: Dialog) {
        it.dismiss()
    }

}
