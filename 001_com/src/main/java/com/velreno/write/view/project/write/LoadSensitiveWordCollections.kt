/*
 * Fetches the sensitive-word collections attached to a book from the sensitive-word database,
 * matching on the book's createTime value.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo
import com.velreno.write.common.utils.sensitiveWordDatabase

fun NooyChapterEditPage.loadSensitiveWordCollections(book: Book): List<SensitiveWordCollectionBookVo> {
    return sensitiveWordDatabase.sensitiveWordDao().listCollectionVoOfBook(book.createTime)
}
