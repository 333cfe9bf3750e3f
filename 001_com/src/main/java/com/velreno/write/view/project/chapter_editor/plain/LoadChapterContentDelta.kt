/*
 * Supplies a chapter's content as a Delta on each invoke, fetched through
 * BookUtil.getContentWithMarker with the stored book and chapter.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.quill.delta.Delta
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil

class LoadChapterContentDelta(private val book: Book, private val chapter: Node) : () -> Delta {
    override fun invoke(): Delta {
        return BookUtil.getContentWithMarker(book, chapter)
    }
}
