/*
 * Dialog button action that only dismisses the dialog it receives.
 */
package com.velreno.write.view.project.inspiration

import android.app.Dialog

object DeleteSelectedDismissListener : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
