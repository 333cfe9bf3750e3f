/*
 * Runs a backup when the view is clicked. It shows a loading dialog, runs
 * BackupManager.backup(false) on the IO dispatcher, and then reports the result with a toast. The
 * dialog is dismissed on every path.
 */
package com.velreno.write.view.activity

import android.view.View
import app.context.showCustomToast
import app.filter.ViewUtils2
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupBindEventsClick(private val activity: BackupActivity):((View)->Unit){
    override fun invoke(it: View) {
        activity.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(activity, content = "正在备份")
            val now = System.currentTimeMillis()
            try {
                // The backup work runs on the IO dispatcher. withContext then resumes in the
                // asyncUi context, where the dialog and toasts are handled.
                val file = withContext(Dispatchers.IO) {
                    BackupManager.backup(false)
                }
                // A null file means nothing changed since the last backup, so the dialog closes at
                // once with no minimum display time.
                if (file == null) {
                    activity.showCustomToast("自从上次备份后没有文件修改过，不需要备份")
                    dialog.dismiss()
                    return@asyncUi
                }
                // Keeps the dialog up for about 500 ms in total. For example, a 120 ms backup
                // waits another 380 ms before dismissing.
                ViewUtils2.runDelayed(500 - (System.currentTimeMillis() - now)) {
                    dialog.dismiss()
                    activity.showCustomToast("备份完成")
                }
            } catch (e: Exception) {
                // Any exception from the backup is shown with its message, and the dialog is
                // closed.
                activity.showCustomToast("备份失败：${e.message}")
                dialog.dismiss()
            }
        }
    }
}
