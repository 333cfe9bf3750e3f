/*
 * Stateless time point menu callback that only dismisses the given dialog.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog

object TimePointMenuDismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
