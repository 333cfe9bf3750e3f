/*
 * Function object that closes whichever dialog it is invoked with.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog

object DismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
