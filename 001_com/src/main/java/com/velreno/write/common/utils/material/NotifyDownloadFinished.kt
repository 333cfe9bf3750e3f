package com.velreno.write.common.utils.material

/**
 * Passes type, id and an optional message to each registered listener's onFinished.
 */
fun notifyDownloadFinished(type: String, id: String, msg: String?) {
    AttachmentManager.cloudAttachmentDownloadListeners.forEach {
        it.onFinished(type, id, msg)
    }
}
