/*
 * A reusable dialog callback that only dismisses the dialog it is given.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.app.Dialog

object DeleteSelectedDismissAction : ((Dialog) -> Unit) {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
