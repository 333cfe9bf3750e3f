/*
 * When WebDAV is configured, syncs image and then audio attachments. If image throws, audio is
 * skipped and the exception goes to BackupManager.
 */
package com.velreno.write.common.utils.material

import com.velreno.write.common.utils.core.BackupManager

suspend fun syncAttachmentFiles() {
    if (!BackupManager.isWebDavConfiged()) return
    try {
        AttachmentManager.doSync("image")
        AttachmentManager.doSync("audio")
    } catch (e: Exception) {
        BackupManager.handleDavException(e)
    }
}
