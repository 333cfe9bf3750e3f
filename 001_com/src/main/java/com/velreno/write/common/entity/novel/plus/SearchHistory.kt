/*
 * Holds one search entry: its keyword, an optional replacement, a regex flag and the creation
 * time.
 */
package com.velreno.write.common.entity.novel.plus

class SearchHistory(
    var keyword: String = "",
    var replacement: String? = null,
    var useRegex: Boolean = false,
    var createTime: Long = System.currentTimeMillis()
)
