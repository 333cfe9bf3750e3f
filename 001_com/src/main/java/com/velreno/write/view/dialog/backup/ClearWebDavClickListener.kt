/*
 * Asks for confirmation before wiping the WebDAV settings. Cancel only closes the message box.
 * Confirm closes both the message box and the settings dialog, blanks the address, username and
 * password in BackupManager.backupData, saves the data and dispatches a router clear event so
 * listeners can react.
 */
package com.velreno.write.view.dialog.backup

import android.view.View
import com.velreno.router.Router
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.dialog.NooyDialog

class ClearWebDavClickListener(private val dialog: BackupWebDavSettingDialog) : ((View) -> Unit) {
    override fun invoke(it: View) {
        NooyDialog.showMessage(
            dialog.context,
            "清除WebDAV设置",
            "您确定要清除您的WebDAV设置吗？清除后云备份功能将失效，强烈建议您不要清除。",
            "取消",
            {
                it.dismiss()
            }, "确定", {
                it.dismiss()
                dialog.dismiss()
                BackupManager.backupData.webDavUsername = ""
                BackupManager.backupData.webDavPw = ""
                BackupManager.backupData.webDavAddress = ""
                BackupManager.backupData.save()
                Router.dispatchEvent("event/backup/webDAVClear")
            }
        )
    }
}
