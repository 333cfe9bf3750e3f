/*
 * Starts a chapter save and hands its outcome to AutoSaveErrorHandler for reporting.
 */
package com.velreno.write.view.project.chapter_editor.plain

class ContentAutoSaveAction(private val plain: ChapterEditorPlain) : () -> Unit {
    override fun invoke() {
        plain.save(callback = AutoSaveErrorHandler(plain))
    }
}
