/*
 * Cancel callback for the group delete dialog: it only dismisses the dialog.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog

internal object DeleteGroupCancelHandler : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
