/*
 * Room database at version 1 whose only entity is ChatRecordEntity, reached through chatRecordDao.
 */
package com.velreno.write.common.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.chat.ChatRecordEntity

@Database(entities = [ChatRecordEntity::class], version = 1, exportSchema = false)
abstract class ChatRecordDatabase : RoomDatabase() {
    abstract fun chatRecordDao(): ChatRecordDao
}
