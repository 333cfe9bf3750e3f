/*
 * Invoking it dismisses the given dialog and does nothing else.
 */
package com.velreno.write.view.project.write

import android.app.Dialog

internal object RecoveryChapterDismiss : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }

}
