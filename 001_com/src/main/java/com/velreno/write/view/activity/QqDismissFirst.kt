/*
 * Dialog handler that only dismisses the dialog it receives.
 */
package com.velreno.write.view.activity

import android.app.Dialog

object QqDismissFirst : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
