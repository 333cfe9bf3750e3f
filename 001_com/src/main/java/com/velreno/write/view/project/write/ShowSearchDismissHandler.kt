/*
 * A View callback that ignores the view it gets and dismisses the dialog.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.view.dialog.BottomDialog

class ShowSearchDismissHandler(private val dialog: BottomDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }

}
