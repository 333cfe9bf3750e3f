/*
 * Singleton dialog action that only dismisses the dialog it receives.
 */
package com.velreno.write.view.activity.material

import android.app.Dialog

object EditTimePointDismiss : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }

}
