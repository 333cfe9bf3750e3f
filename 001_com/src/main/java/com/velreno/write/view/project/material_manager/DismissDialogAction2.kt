/*
 * A second dialog callback that only dismisses its dialog.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

object DismissDialogAction2 : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
