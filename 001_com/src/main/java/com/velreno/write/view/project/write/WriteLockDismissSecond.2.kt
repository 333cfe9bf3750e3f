package com.velreno.write.view.project.write

import android.app.Dialog

/**
 * Behaves like WriteLockDismissFirst: it only closes the dialog.
 */
object WriteLockDismissSecond : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
