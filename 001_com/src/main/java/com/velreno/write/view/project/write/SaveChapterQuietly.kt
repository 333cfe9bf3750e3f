/*
 * Reads the editor's chapter content, then saves its time-machine data, swallowing any Exception
 * thrown by either step.
 */
package com.velreno.write.view.project.write

internal fun saveChapterQuietly(page: NooyChapterEditPage) {
    return try {
        page.chapterEditorView.chapterContent
        page.chapterEditorView.saveTimeMachineData()
    } catch (e: Exception) {
    }
}
