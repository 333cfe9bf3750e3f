/*
 * Stores a chapter's text and then saves the book on the IO dispatcher, reports the outcome to an
 * optional callback, and clears the presenter's isSaving flag afterward.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.test.testTime
import com.velreno.write.utils.WriteLockManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChapterEditorPresenterPlain.saveContentInBackground(
        book: Book, chapter: Node,
        contentString: String, asyncSaveInfo: Boolean,
        callback: ((Exception?) -> Unit)?
) {
    try {
        withContext(Dispatchers.IO) {
            // While a write lock is active, the chapter is recorded as edited before its content
            // is stored.
            if (WriteLockManager.isInWriteLock()) {
                WriteLockManager.addEditedChapter(book, chapter)
            }
            testTime("保存章节内容") {
                BookUtil.setContent(book, chapter, contentString)
            }
            testTime("保存书籍信息") {
                BookUtil.saveBook(book, asyncSaveInfo)
            }
        }
        callback?.invoke(null)
    } catch (e: Exception) {
        callback?.invoke(e)
    }
    // Reached after both success and a caught exception, so isSaving is reset either way.
    isSaving = false
}
