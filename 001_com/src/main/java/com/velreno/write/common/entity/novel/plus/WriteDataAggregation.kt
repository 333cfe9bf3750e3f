package com.velreno.write.common.entity.novel.plus

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 按时间汇总的码字数据（write_data_aggregation 表）。
 */
@Entity(tableName = "write_data_aggregation")
class WriteDataAggregation(
    @PrimaryKey
    var time: Long = 0L,
    @ColumnInfo(name = "total_count")
    var totalCount: Int = 0,
    @ColumnInfo(name = "copy_count")
    var copyCount: Int = 0,
    @ColumnInfo(name = "use_time")
    var useTime: Long = 0L,
    @ColumnInfo(name = "rest_time")
    var restTime: Long = 0L,
    @ColumnInfo(name = "thinking_time")
    var thinkingTime: Long = 0L,
    @ColumnInfo(name = "leave_count")
    var leaveCount: Int = 0,
    @ColumnInfo(name = "carton_count")
    var cartonCount: Int = 0
)
