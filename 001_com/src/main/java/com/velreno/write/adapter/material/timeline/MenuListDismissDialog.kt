/*
 * Stateless cancel callback for the delete dialog that only dismisses it.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog

object MenuListDismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
