/*
 * Dialog callback that does nothing except dismiss the given dialog.
 */
package com.velreno.write.view.project.write

import android.app.Dialog

object OpenWriteLockDismissThird : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
