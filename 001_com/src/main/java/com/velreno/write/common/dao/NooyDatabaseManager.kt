/*
 * Room database at version 8 over BookWrapper and WriteRecord, exposing bookDao and
 * writeRecordDao.
 */
package com.velreno.write.common.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.entity.novel.plus.WriteRecord

@Database(entities = [BookWrapper::class, WriteRecord::class], version = 8, exportSchema = false)
abstract class NooyDatabaseManager : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun writeRecordDao(): WriteRecordDao
}
