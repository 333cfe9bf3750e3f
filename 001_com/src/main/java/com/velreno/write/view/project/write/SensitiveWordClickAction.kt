/*
 * After suspending for 36 ms, re-enables the editor's scroll-to-child and its content
 * bring-point-into-view behavior.
 */
package com.velreno.write.view.project.write

import kotlinx.coroutines.delay

suspend fun sensitiveWordClickAction(page: NooyChapterEditPage) {
    delay(36)
    page.chapterEditorView.disableScrollToChild = false
    page.chapterEditorView.contentBringPointIntoViewDisabled = false
}
