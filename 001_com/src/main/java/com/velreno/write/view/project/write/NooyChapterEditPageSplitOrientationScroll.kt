/*
 * Waits 50 ms, then asks the chapter editor to recompute its scroll offset.
 */
package com.velreno.write.view.project.write

import kotlinx.coroutines.delay

suspend fun NooyChapterEditPage.scrollChapterEditorAfterSplitOrientation() {
    delay(50)
    chapterEditorView.calScrollYOffset()
}
