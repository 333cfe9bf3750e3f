/*
 * Single shared dialog callback that dismisses the dialog passed to it and does nothing else.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog

internal object InfoGroupDismiss : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
