/*
 * Holds one book search match located by contentIndex and contentLength. contentEnd adds the two,
 * so 5 and 3 give 8. The group and chapter indexes start at -1 until they are set.
 */
package com.velreno.write.common.entity.search.book

/**
 * 书籍内搜索的一条结果。type：2 卷名，1 章节名，0 章节内容
 */
class BookSearchResult(
    val searchedText: String,
    val keyword: String,
    val contentIndex: Int,
    val contentLength: Int
) {
    var type = 0
    var groupIndex = -1
    var chapterIndex = -1
    var previewText: CharSequence = ""
    var searchFromInfo = ""
    val contentEnd get() = contentIndex + contentLength
}
