/*
 * Finds keyword occurrences as half-open SearchResult ranges and writes a replacement into those
 * ranges; replace applies the ranges to the content it is given, so they should come from search
 * on that same text.
 */
package com.velreno.write.common.utils

import com.velreno.write.common.entity.SearchResult

object SearchUtils {
    /**
     * 在content中查找keyword的全部位置，useRegex时keyword按正则表达式匹配
     */
    fun search(keyword: String, content: String, useRegex: Boolean): List<SearchResult> {
        // An empty keyword returns at once with no results.
        if (keyword.isEmpty()) return emptyList()
        // Without useRegex the keyword is escaped, so characters such as . or * match literally;
        // with useRegex an invalid pattern throws from the Regex constructor.
        val regex = if (useRegex) Regex(keyword) else Regex(Regex.escape(keyword))
        // Zero-length matches are dropped, and each kept match becomes SearchResult(first, last +
        // 1): "ab" in "xxab" gives (2, 4), while regex "a*" on "b" yields only empty matches and
        // so an empty list.
        return regex.findAll(content)
            .filter { it.range.last >= it.range.first }
            .map { SearchResult(it.range.first, it.range.last + 1) }
            .toList()
    }

    /**
     * 把选中的结果替换为replacement，从后往前替换，前面结果的位置不受影响
     */
    fun replace(content: String, results: Collection<SearchResult>, replacement: String): String {
        val sb = StringBuilder(content)
        // Replacing from the highest start down keeps lower offsets valid: with "X", ranges (2,4)
        // then (0,1) turn "abcdef" into "abXef" and then "XbXef".
        results.sortedByDescending { it.start }.forEach {
            // Ranges that start below zero or end past the current length are skipped instead of
            // throwing.
            if (it.start >= 0 && it.end <= sb.length) sb.replace(it.start, it.end, replacement)
        }
        return sb.toString()
    }
}
