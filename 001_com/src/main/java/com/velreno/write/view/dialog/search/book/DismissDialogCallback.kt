/*
 * Singleton callback that dismisses whichever dialog is passed to it.
 */
package com.velreno.write.view.dialog.search.book

import android.app.Dialog

internal object DismissDialogCallback : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
