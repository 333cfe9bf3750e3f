/*
 * A singleton callback that dismisses whatever Dialog it is given.
 */
package com.velreno.write.game.view.setting

import android.app.Dialog

object DismissDialogHandler2 : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
