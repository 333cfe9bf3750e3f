package com.velreno.write.view.project.write

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a Node carrying only the new title on the IO dispatcher, then saves the whole book; any
 * exception is swallowed, so callers never learn the save failed.
 */
internal suspend fun NooyEditorPresenter.afterTitleChanged1(book: Book, groupIndex: Int, chapterIndex: Int, title: CharSequence) {
    try {
        withContext(Dispatchers.IO) {
            BookUtil.updateChapter(book, groupIndex, chapterIndex, Node(name = title.toString()))
            BookUtil.saveBook(book)
        }
    } catch (e: Exception) {
        // Failures while saving the renamed chapter are ignored
    }
}
