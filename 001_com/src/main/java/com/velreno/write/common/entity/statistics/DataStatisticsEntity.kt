package com.velreno.write.common.entity.statistics

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 某功能在某小时内的点击次数（data_statistics 表），time 为该小时的起始时间。
 */
@Entity(tableName = "data_statistics")
class DataStatisticsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var func: String? = null,
    var time: Long? = null,
    var count: Int? = null
)
