package com.velreno.write.common.entity.novel.plus

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 书籍列表中的一本书（books 表的一行），由 Book 生成。
 */
@Entity(tableName = "books", primaryKeys = ["localId", "createTime"])
data class BookWrapper(
    var localId: Int = 0,
    var remoteId: Int? = null,
    var name: String? = null,
    var author: String? = null,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long? = null,
    var syncStatus: Int? = null,
    var cover: String? = null,
    var totalCount: Int? = null,
    var groupNum: Int? = null,
    var type: String? = null,
    var url: String? = null,
    var status: Int? = null,
    @ColumnInfo(name = "index")
    var index: Int? = null,
    var lastEditInfo: String? = null
)
