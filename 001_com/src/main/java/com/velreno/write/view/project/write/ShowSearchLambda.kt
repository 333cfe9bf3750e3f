/*
 * Click handler that dismisses its bottom dialog and ignores the clicked view.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.view.dialog.BottomDialog

internal class ShowSearchLambda(private val dialog: BottomDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
