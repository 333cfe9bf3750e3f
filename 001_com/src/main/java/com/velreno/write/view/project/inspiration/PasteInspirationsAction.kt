/*
 * Pastes material into the current directory and confirms with a toast, then reloads that
 * directory so the pasted items appear before the posted runnable runs on the view.
 */
package com.velreno.write.view.project.inspiration

import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.write.common.utils.material.MaterialUtils

suspend fun InspirationListView.pasteInspirations() {
    MaterialUtils.pasteInspiration(context, curDir)
    showToastMessage("粘贴完成")
    enterDir(curDir)
    post(PasteRunnable(this))
}
