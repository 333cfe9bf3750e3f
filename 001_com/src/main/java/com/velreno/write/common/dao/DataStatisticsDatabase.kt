/*
 * Room database at version 1 holding only DataStatisticsEntity, reached through dao.
 */
package com.velreno.write.common.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.statistics.DataStatisticsEntity

@Database(entities = [DataStatisticsEntity::class], version = 1, exportSchema = false)
abstract class DataStatisticsDatabase : RoomDatabase() {
    abstract fun dao(): DataStatisticsDao
}
