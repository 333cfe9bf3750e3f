/*
 * Stateless singleton callback that only dismisses whichever dialog it is given.
 */
package com.velreno.write.adapter.material.timeline

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
