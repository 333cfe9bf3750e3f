/*
 * Dialog callback that only dismisses whichever dialog it is given.
 */
package com.velreno.write.view.dialog.search.material

import android.app.Dialog

internal object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
