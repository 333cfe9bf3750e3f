/*
 * Handles search dialog dismissal: it clears the editor's search flag, hides the bottom panel,
 * then removes the dialog content.
 */
package com.velreno.write.view.project.write

import android.content.DialogInterface
import com.velreno.write.R
import com.velreno.write.common.view.BottomPanel
import com.velreno.write.common.view.dialog.BottomDialog

class SearchDismissListener(
    private val editor: NooyQuillEditorViewNew,
    val dialog: BottomDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        editor.isSearchShowing = false
        editor.findViewById<BottomPanel>(R.id.bottomPanel).hidePanel()
        // Posted rather than called directly, so the content view is removed on a later UI-thread
        // pass, after hidePanel returns.
        editor.findViewById<BottomPanel>(R.id.bottomPanel).post(RemoveConentViewRunnable(this))
    }
}
