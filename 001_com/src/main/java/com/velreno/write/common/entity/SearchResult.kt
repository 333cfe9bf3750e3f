/*
 * A half-open text range: for start 3 and end 7, length is 4.
 */
package com.velreno.write.common.entity

/**
 * 文本中的一处搜索结果：[start, end)
 */
data class SearchResult(val start: Int, val end: Int) {
    val length get() = end - start
}
