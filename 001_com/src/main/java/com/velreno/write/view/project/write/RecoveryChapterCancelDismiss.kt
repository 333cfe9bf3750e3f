package com.velreno.write.view.project.write

import android.app.Dialog

/**
 * A shared, stateless handler that only dismisses the dialog it receives.
 */
object RecoveryChapterCancelDismiss : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
