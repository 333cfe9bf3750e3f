package com.velreno.write.view.project.write

import android.app.Dialog

/**
 * Closes the dialog without restoring any chapter content.
 */
object RecoveryChapterDismiss : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
