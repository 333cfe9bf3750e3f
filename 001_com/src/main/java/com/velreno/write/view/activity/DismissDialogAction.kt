/*
 * Dialog action that closes the dialog it is given and nothing more.
 */
package com.velreno.write.view.activity

import android.app.Dialog

internal object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
