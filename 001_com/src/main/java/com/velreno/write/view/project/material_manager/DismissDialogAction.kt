/*
 * Dialog callback that only dismisses the dialog it receives.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
