/*
 * Reusable dialog callback that does nothing except dismiss the dialog passed to it.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
