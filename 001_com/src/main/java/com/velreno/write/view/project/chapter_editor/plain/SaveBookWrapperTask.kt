/*
 * Suspending helper that saves the given book through BookUtil.saveBook and returns the resulting
 * BookWrapper.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.utils.core.BookUtil

suspend fun saveBookWrapperTask(book: Book): BookWrapper {
    return BookUtil.saveBook(book)
}
