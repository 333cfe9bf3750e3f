/*
 * Shared function object that dismisses whichever dialog it is given.
 */
package com.velreno.write.view.project.inspiration

import android.app.Dialog

object DialogDismiss : (Dialog) -> Unit {
    override fun invoke(dlg: Dialog) {
        dlg.dismiss()
    }
}
