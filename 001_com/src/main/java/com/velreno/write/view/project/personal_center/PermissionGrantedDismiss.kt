package com.velreno.write.view.project.personal_center

import android.app.Dialog

/**
 * Singleton dialog callback that only dismisses the Dialog it is given.
 */
object PermissionGrantedDismiss : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
