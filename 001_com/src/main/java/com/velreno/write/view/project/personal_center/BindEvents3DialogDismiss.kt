/*
 * Dialog callback that only dismisses the dialog it is handed.
 */
package com.velreno.write.view.project.personal_center

import android.app.Dialog

object BindEvents3DialogDismiss : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        d.dismiss()
    }
}
