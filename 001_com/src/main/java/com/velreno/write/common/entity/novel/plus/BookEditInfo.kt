package com.velreno.write.common.entity.novel.plus

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 书籍最后编辑的位置（book_edit_info 表）。
 */
@Entity(tableName = "book_edit_info")
class BookEditInfo(
    @PrimaryKey
    var bookId: Long? = null,
    var groupId: Long? = null,
    var chapterId: Long? = null,
    var groupIndex: Int? = null,
    var chapterIndex: Int? = null,
    var groupName: String? = null,
    var chapterName: String? = null
)
