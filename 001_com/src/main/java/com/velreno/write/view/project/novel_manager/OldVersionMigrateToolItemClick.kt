/*
 * Handles a click on the old-version migration tool by building an OldVersionDialog from the
 * toolbar's context and showing it.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.view.dialog.OldVersionDialog

class OldVersionMigrateToolItemClick(private val toolbar: NovelManagerWithToolbar) : (View) -> Unit {
    override fun invoke(it: View) {
        OldVersionDialog(toolbar.context).show()
    }
}
