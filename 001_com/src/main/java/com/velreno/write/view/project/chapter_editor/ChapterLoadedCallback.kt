/*
 * Wraps a callback so that each call first writes a log line through NooyQuillEditorView.putLog
 * and then runs it.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.write.view.project.write.NooyQuillEditorView

class ChapterLoadedCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        NooyQuillEditorView.putLog("设置文本和选中位置完成，回调")
        callback()
    }
}
