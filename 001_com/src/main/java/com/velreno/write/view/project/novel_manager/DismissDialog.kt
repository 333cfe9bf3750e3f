/*
 * Dismisses whichever dialog it is given, so it can serve as a dialog callback.
 */
package com.velreno.write.view.project.novel_manager

import android.app.Dialog

object DismissDialog : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
