package com.velreno.write.view.project.chapter_manager

import android.app.Dialog

/**
 * Stateless, so one shared object closes any dialog it is passed.
 */
internal object DismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
