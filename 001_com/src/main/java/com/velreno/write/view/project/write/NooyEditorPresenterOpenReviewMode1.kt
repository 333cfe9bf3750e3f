package com.velreno.write.view.project.write

import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.write.common.entity.novel.plus.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NooyEditorPresenter.openReviewMode1(book: Book) {
    // Filled once per searcher; an empty word list leaves it empty, so the lookup repeats on every
    // call.
    if (sensitiveWordSearcher.isEmpty()) {
        withContext(Dispatchers.IO) {
            sensitiveWordDao.getWordsAppliedToBook(book.createTime)
        }.forEach {
            sensitiveWordSearcher.put(it.text, Unit)
        }
    }
    // With nothing to match, review opens without reading the text.
    if (materialSearcher.isEmpty() && sensitiveWordSearcher.isEmpty()) {
        view.openReviewMode(emptyList())
    } else {
        val spans = arrayListOf<ClickableSpan>()
        view.getText {
            spans.addAll(
                materialSearcher.search(it).map { result ->
                    ClickableSpan(
                        result.index,
                        result.length,
                        "colorPrimary",
                        tapInfo = mapOf(
                            "name" to it.substring(result.index, result.index + result.length),
                            "path" to (result.node.data as String? ?: "")
                        )
                    )
                }
            )
            // Overlapping material and sensitive matches are both kept, material spans first.
            spans.addAll(
                sensitiveWordSearcher.search(it).map { result ->
                    ClickableSpan(
                        result.index,
                        result.length,
                        "colorDanger",
                        tapInfo = mapOf(
                            "text" to it.substring(result.index, result.index + result.length)
                        ),
                        tapTarget = 1
                    )
                }
            )
            // Runs inside the getText callback, only after both searches have filled spans.
            view.openReviewMode(spans)
        }
    }
}
