/*
 * Creates a new ChapterEditorView with MyApplication.instance on every invocation.
 */
package com.velreno.write

import com.velreno.write.view.project.chapter_editor.ChapterEditorView

object MainEditorViewFactory : () -> ChapterEditorView {

    override fun invoke(): ChapterEditorView {
        return ChapterEditorView(MyApplication.instance)
    }

}
