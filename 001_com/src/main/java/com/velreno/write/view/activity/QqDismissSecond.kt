/*
 * Like QqDismissFirst, it only dismisses the dialog passed in.
 */
package com.velreno.write.view.activity

import android.app.Dialog

object QqDismissSecond : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
