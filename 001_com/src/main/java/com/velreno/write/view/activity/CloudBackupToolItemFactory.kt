/*
 * Builds the cloud backup tool item for BackupActivity; tapping it opens the WebDAV settings
 * dialog, records the click for statistics, and refreshes the activity's WebDAV tip once that
 * dialog is dismissed.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog

class CloudBackupToolItemFactory(
    private val activity: BackupActivity
) : ()->ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("云备份", loadDrawable(activity,R.drawable.ic_cloud)) {
            val dialog = BackupWebDavSettingDialog(activity)
            dialog.setOnDismissListener { activity.refreshWebDavTip() }
            dialog.show()
            DataStatisticsHelper.recordClick("配置云备份")
        }
    }
}
