/*
 * Holds one inspiration search match. Every field has a default, so a tag match can leave its
 * position at 0. contentEnd is recomputed on each read as contentIndex plus contentLength.
 */
package com.velreno.write.common.entity.search.inspiration

/**
 * 灵感搜索的一条结果；匹配标签时没有位置，只有提示
 */
class InspirationSearchResult(
    var path: String = "",
    var searchFromInfo: String = "",
    val searchedText: String = "",
    var summary: String? = null,
    val keyword: String = "",
    val contentIndex: Int = 0,
    val contentLength: Int = 0
) {
    var previewText: CharSequence = ""

    val contentEnd get() = contentIndex + contentLength
}
