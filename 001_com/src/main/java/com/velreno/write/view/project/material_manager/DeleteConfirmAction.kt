/*
 * Handles the confirm button of the delete dialog: it deletes the selected materials in the
 * background behind a loading dialog, then reloads the current directory and leaves select mode.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog
import app.view.showToastMessage
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteConfirmAction(private val view: MaterialManagerViewNew) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // The dialog is dismissed before the work starts, and all the deletion work runs inside
        // the block passed to BackupManager.doMutex.
        BackupManager.doMutex(view.context) {
            view.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(view.context, "正在删除")
                try {
                    // Deletion runs on the IO dispatcher, so the UI coroutine stays free to show
                    // the loading dialog.
                    withContext(Dispatchers.IO) {
                        deleteSelectedMaterials(view)
                    }
                    showToastMessage(view, "删除完成")
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                } finally {
                    dialog.dismiss()
                }
                view.enterDir(view.curDir)
                view.exitSelectMode()
            }
        }
    }
}
