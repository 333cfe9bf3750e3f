/*
 * Dismisses the dialog passed in, the same as NooyDialogShowMessage2.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog

object NooyDialogShowMessage3 : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
