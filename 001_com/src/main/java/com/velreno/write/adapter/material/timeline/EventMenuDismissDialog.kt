/*
 * Stateless dialog callback for the event menu that only dismisses the dialog.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog

object EventMenuDismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
