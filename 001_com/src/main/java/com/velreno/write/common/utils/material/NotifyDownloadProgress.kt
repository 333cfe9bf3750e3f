package com.velreno.write.common.utils.material

/**
 * Passes the byte count so far and the maximum to each registered listener's onProgress.
 */
fun notifyDownloadProgress(type: String, id: String, progress: Long, max: Long) {
    AttachmentManager.cloudAttachmentDownloadListeners.forEach {
        it.onProgress(type, id, progress, max)
    }
}
