package com.velreno.write.view.dialog.backup

import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.syncAttachmentFiles

object WriteApp {
    /**
     * 新的WebDAV设置生效：丢掉旧网盘的列表缓存，把本地的备份和附件同步到新网盘
     */
    suspend fun syncWebDavSettings() {
        BackupManager.saveCloudResListCache(emptyList())
        AttachmentManager.clearCloudCache()
        BackupManager.trySyncBackupFile()
        syncAttachmentFiles()
    }
}
