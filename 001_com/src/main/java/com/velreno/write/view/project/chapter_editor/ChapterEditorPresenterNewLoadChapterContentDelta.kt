/*
 * Wraps a book and a chapter as a no-argument function that reads the chapter's content, with
 * markers, as a Delta through BookUtil each time it is invoked.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.quill.delta.Delta
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

private class ChapterEditorPresenterNewLoadChapterContentDelta(private val book: Book, private val chapter: Node) :
    () -> Delta {
    override fun invoke(): Delta {
        return BookUtil.getContentWithMarker(book, chapter)
    }
}
