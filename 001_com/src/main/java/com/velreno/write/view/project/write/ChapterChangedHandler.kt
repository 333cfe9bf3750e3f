/*
 * Runs once the edited chapter has been set: it logs, shows the chapter editor, and clears
 * preventSave so saving can resume. It then posts ChapterChangedDrawerRunnable to the view's queue
 * to run later.
 */
package com.velreno.write.view.project.write

import app.view.setVisible

class ChapterChangedHandler(
    val editorView: NooyQuillEditorView,
) : (java.lang.Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        NooyQuillEditorView.putLog("设置编辑的章节完成")
        editorView.chapterEditorView.setVisible()
        editorView.presenter.preventSave = false
        editorView.post(ChapterChangedDrawerRunnable(this@ChapterChangedHandler))
    }
}
