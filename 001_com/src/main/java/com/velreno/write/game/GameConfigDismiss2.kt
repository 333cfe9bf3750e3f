/*
 * Dialog callback that only dismisses the dialog passed in.
 */
package com.velreno.write.game

import android.app.Dialog

object GameConfigDismiss2 : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
