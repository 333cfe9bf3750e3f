/*
 * Shared stateless action that only dismisses the dialog it receives.
 */
package com.velreno.write.view.project.chapter_editor.plain

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
