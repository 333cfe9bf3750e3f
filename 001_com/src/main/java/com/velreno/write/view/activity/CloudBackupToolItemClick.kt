/*
 * Click handler for the cloud backup tool item: records a statistics click, then opens the WebDAV
 * backup settings dialog.
 */
package com.velreno.write.view.activity

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog

class CloudBackupToolItemClick(private val activity: AttachmentManageActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("attachmentBox/cloudBackup")
        BackupWebDavSettingDialog(activity).apply {
            // Refresh the tool items once the WebDAV settings are closed
            setOnDismissListener { activity.initToolGroup() }
            // The dismiss listener is attached before show, so whenever the dialog closes, the
            // tool group is rebuilt.
            show()
        }
        DataStatisticsHelper.recordClick("配置云备份")
    }
}
