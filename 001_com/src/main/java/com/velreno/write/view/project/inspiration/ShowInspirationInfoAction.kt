/*
 * Dialog callback that only dismisses the dialog it is given.
 */
package com.velreno.write.view.project.inspiration

import android.app.Dialog

object ShowInspirationInfoAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
