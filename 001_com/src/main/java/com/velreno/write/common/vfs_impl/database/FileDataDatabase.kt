/*
 * Room database with a single table, fileData, mapped from FileDataEntity and reached through the
 * DAO from fileDataRoomDao.
 */
package com.velreno.write.common.vfs_impl.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.vfs_impl.dao.FileDataRoomDao
import com.velreno.write.common.vfs_impl.model.FileDataEntity

@Database(entities = [FileDataEntity::class], version = 1, exportSchema = false)
abstract class FileDataDatabase : RoomDatabase() {
    abstract fun fileDataRoomDao(): FileDataRoomDao
}
