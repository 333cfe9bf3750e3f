/*
 * Cancel action that only closes the dialog and does nothing else.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.app.Dialog

object InfListPageCombineDismissDialog : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }

}
