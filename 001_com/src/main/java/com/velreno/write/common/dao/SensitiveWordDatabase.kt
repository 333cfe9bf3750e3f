/*
 * Declares the Room database that holds sensitive words, their collections and collection-to-book
 * rows, at schema version 1, and does not export the schema. Room supplies the implementation of
 * sensitiveWordDao.
 */
package com.velreno.write.common.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBook

@Database(
    entities = [SensitiveWord::class, SensitiveWordCollection::class, SensitiveWordCollectionBook::class],
    version = 1, exportSchema = false
)
abstract class SensitiveWordDatabase : RoomDatabase() {
    abstract fun sensitiveWordDao(): SensitiveWordDao
}
