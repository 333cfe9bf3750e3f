/*
 * Dialog button action that only dismisses the dialog it receives.
 */
package com.velreno.write.view.activity

import android.app.Dialog

internal object CancelDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
