/*
 * Suspending task that removes one attachment: the cloud copy, keyed by the adapter's attachment
 * type and the file name, goes first, then the local file.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.AttachmentManager

class CloudAttachmentDeleteTask(private val adapter: AttachmentManageActivity.BaseAdapter, private val file: NooyFile) {
    suspend operator fun invoke() = let {
        AttachmentManager.deleteCloudAttachment(adapter.attachmentType, file.name)
        file.delete()
    }
}
