/*
 * Dialog action for deleting the selected attachments. It dismisses the current dialog and then
 * either deletes at once or, for big batches when WebDAV is configured, shows a second prompt.
 * That prompt's cancel button runs CancelDialogAction, and its continue button runs
 * ConfirmDeleteAction.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.dialog.NooyDialog

internal class DeleteSelectedAction(
    private val selected: HashSet<NooyFile>,
    private val activity: AttachmentManageActivity,
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // Large batches with cloud backup configured need an extra confirmation
        if (selected.size > 100 && BackupManager.isWebDavConfiged()) {
            val url = BackupManager.backupData.webDavAddress!!.lowercase()
            val jgy = url.contains("jianguoyun.com")
            NooyDialog.showMessage(activity, "附件数量过多", "待删除的附件数量过多，" +
                    "可能耗时过长，${if (jgy) "且坚果云对访问频率有限制，极有可能触发坚果云的访问限制，" else ""}" +
                    "是否继续？", "取消", CancelDialogAction, "继续", ConfirmDeleteAction(activity, selected))
        } else {
            activity.doDelete(selected.toList())
            activity.exitSelectMode()
        }
    }
}
