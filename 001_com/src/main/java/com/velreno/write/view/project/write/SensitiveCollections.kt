/*
 * Suspends on a sensitive-word DAO query returning the book's collection records, matched by its
 * creation time.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.sensitiveWordDatabase

suspend fun loadSensitiveCollections(book: Book) = sensitiveWordDatabase.sensitiveWordDao().listCollectionVoOfBook(book.createTime)
