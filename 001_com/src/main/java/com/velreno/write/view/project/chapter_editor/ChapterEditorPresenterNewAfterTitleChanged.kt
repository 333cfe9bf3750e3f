/*
 * Builds a suspend block that saves the given book with BookUtil.saveBook and returns its
 * BookWrapper; nothing is saved until that block runs.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.utils.core.BookUtil
import kotlinx.coroutines.CoroutineScope

private fun afterChapterTitleChange(book: Book): suspend CoroutineScope.() -> BookWrapper = { BookUtil.saveBook(book) }
