/*
 * Holds a volume or chapter tree node with its name, counts and times. children and extras are
 * final collections that callers fill in place, and id and syncStatus start null.
 */
package com.velreno.write.common.entity.novel.plus

import com.velreno.write.common.utils.gson.Exclude

/**
 * 书籍中的一个分卷或章节。分卷的 children 为章节；章节内容单独存放，content 只在内存中持有。
 */
class Node(
    var name: String? = null,
    @Exclude
    var content: Content? = null,
    var totalCount: Int? = null,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long? = null
) {
    var id: Int? = null
    var syncStatus: Int? = null
    val children = ArrayList<Node>()
    val extras = HashMap<String, Any?>()
}
