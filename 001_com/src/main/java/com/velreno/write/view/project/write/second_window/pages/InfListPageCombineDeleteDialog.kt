/*
 * Confirm action: calls doDeleteSelected on outer.outer, then closes the dialog.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.app.Dialog

class InfListPageCombineDeleteDialog(private val outer: InfListPageCombineToInspiration1) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        outer.outer.doDeleteSelected()
        it.dismiss()
    }

}
