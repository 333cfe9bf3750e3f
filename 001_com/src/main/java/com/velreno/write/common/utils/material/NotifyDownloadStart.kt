package com.velreno.write.common.utils.material

/**
 * Passes type and id to each registered listener's onStart.
 */
fun notifyDownloadStart(type: String, id: String) {
    AttachmentManager.cloudAttachmentDownloadListeners.forEach {
        it.onStart(type, id)
    }
}
