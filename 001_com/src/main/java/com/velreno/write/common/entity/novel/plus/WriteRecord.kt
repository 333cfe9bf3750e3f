package com.velreno.write.common.entity.novel.plus

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一次码字记录（write_record 表）。时长单位为毫秒。
 */
@Entity(tableName = "write_record")
class WriteRecord(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var bookId: Long = 0L,
    var chapterId: Long = 0L,
    var count: Int = 0,
    var copyCount: Int = 0,
    var useTime: Int = 0,
    var restTime: Int = 0,
    var thinkingTime: Int = 0,
    var leaveCount: Int = 0,
    var cartonCount: Int = 0,
    var sync: Boolean = false,
    var createTime: Long = System.currentTimeMillis(),
    var updateTime: Long = System.currentTimeMillis()
)
