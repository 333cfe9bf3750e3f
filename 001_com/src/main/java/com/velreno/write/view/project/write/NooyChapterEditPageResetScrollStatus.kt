/*
 * Suspends while it turns scrollViewResetStatus off on both editors for 500 ms, then turns it back
 * on for both.
 */
package com.velreno.write.view.project.write

import kotlinx.coroutines.delay

suspend fun NooyChapterEditPage.resetScrollStatus() {
    mainEditorView.scrollViewResetStatus = false
    subEditorView.scrollViewResetStatus = false
    delay(500L)
    mainEditorView.scrollViewResetStatus = true
    subEditorView.scrollViewResetStatus = true
}
