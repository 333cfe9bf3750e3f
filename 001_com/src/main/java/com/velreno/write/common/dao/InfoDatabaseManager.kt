/*
 * Room database at version 1 over BookEditInfo and WriteDataAggregation, with one DAO for each
 * entity.
 */
package com.velreno.write.common.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.novel.plus.BookEditInfo
import com.velreno.write.common.entity.novel.plus.WriteDataAggregation

@Database(entities = [BookEditInfo::class, WriteDataAggregation::class], version = 1, exportSchema = false)
abstract class InfoDatabaseManager : RoomDatabase() {
    abstract fun bookEditInfoDao(): BookEditInfoDao
    abstract fun writeAggregationDao(): WriteAggregationDao
}
