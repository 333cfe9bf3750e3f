/*
 * Writes a chapter's Delta content and then the book on the IO dispatcher. It then passes null, or
 * the caught exception, to the optional callback on the calling context. The saving flag is
 * cleared after either outcome.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.quill.delta.Delta
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.test.testTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ChapterEditorPresenterNew.saveContentOnIo(
    book: Book,
    chapter: Node,
    contentDelta: Delta,
    asyncSaveInfo: Boolean,
    callback: ((Exception?) -> Unit)?
) {
    try {
        withContext(Dispatchers.IO) {
            testTime("保存章节内容") { BookUtil.setContentWithMarker(book, chapter, contentDelta) }
            // Skipped if the content write throws.
            testTime("保存书籍信息") { BookUtil.saveBook(book, asyncSaveInfo) }
        }
        callback?.invoke(null)
    } catch (e: Exception) {
        callback?.invoke(e)
    }
    saving = false
}
