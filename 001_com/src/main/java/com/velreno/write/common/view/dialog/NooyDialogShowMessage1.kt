/*
 * A dialog callback that does nothing and leaves the dialog open.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog

object NooyDialogShowMessage1 : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
    }
}
