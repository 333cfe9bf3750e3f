/*
 * Stateless shared dialog callback whose only effect is dismissing the dialog it receives.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog

internal object InfoChapterDismiss : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
