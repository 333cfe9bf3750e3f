package com.velreno.write.view.project.inspiration

import android.app.Dialog
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import java.util.HashSet

/**
 * Confirm action of the delete dialog; removes every selected material file.
 */
class DeleteConfirmListener(val view: InspirationListView) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        val selectedMaterialSet: HashSet<NooyFile> = view.selectedMaterialSet
        // With nothing selected it returns early, and the dialog stays open.
        if (selectedMaterialSet.isEmpty()) return
        it.dismiss()
        BackupManager.doMutex(view.context) {
            view.asyncUi {
                // The selected files go to the recycle bin inside BackupManager.doMutex, via the
                // view's asyncUi; the list then refreshes and leaves select mode.
                view.deleteSelectedInspirations(selectedMaterialSet.toList())
            }
        }
    }
}
