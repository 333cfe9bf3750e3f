/*
 * Declares the Room queries over the fileData table, where rows are keyed by id and a deleted
 * column marks soft deletion: NULL or 0 is live and 1 is deleted. Lookups such as getFileData,
 * exists and listAll skip soft-deleted rows, while length, readBytes and existsStrict see every
 * row. Cleanup works in stages. deleteSoftly or deleteExcludedSoftly flag rows and stamp
 * updateTime. deleteCleanedFiles, deleteExcluded or removeAllDataDeletedBefore then remove rows
 * for good, and recoverCleanedFiles clears the flag again.
 */
package com.velreno.write.common.vfs_impl.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velreno.write.common.vfs_impl.model.FileDataEntity

@Dao
interface FileDataRoomDao {
    /**
     * A row with an existing id is replaced whole, so inserting over a soft-deleted row with
     * deleted false or null makes it live again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fileData: FileDataEntity): Long

    @Update
    fun update(fileData: FileDataEntity): Int

    @Delete
    fun delete(vararg fileData: FileDataEntity): Int

    @Query("SELECT * FROM fileData WHERE id = :id AND (deleted IS NULL OR deleted = 0)")
    fun getFileData(id: String): FileDataEntity?

    @Query("SELECT COUNT(id) > 0 FROM fileData WHERE id = :id AND (deleted IS NULL OR deleted = 0)")
    fun exists(id: String): Boolean

    @Query("SELECT COUNT(id) > 0 FROM fileData WHERE id = :id")
    fun existsStrict(id: String): Boolean

    @Query("SELECT length FROM fileData WHERE id = :id")
    fun length(id: String): Long

    @Query("SELECT data FROM fileData WHERE id = :id")
    fun readBytes(id: String): ByteArray

    @Query("SELECT id FROM fileData WHERE deleted IS NULL OR deleted = 0")
    fun listAll(): List<String>

    @Query("UPDATE fileData SET deleted = 1, updateTime = :time WHERE id IN (:id)")
    fun deleteSoftly(vararg id: String, time: Long = System.currentTimeMillis()): Int

    @Query("SELECT id FROM fileData WHERE id NOT IN (:noZeroRefSet)")
    fun getShouldCleanList(noZeroRefSet: Collection<String>): List<String>

    @Query("DELETE FROM fileData WHERE deleted = 1 AND id NOT IN (:noZeroRefSet)")
    fun deleteCleanedFiles(noZeroRefSet: Collection<String>): Int

    @Query("UPDATE fileData SET deleted = 0 WHERE id IN (:noZeroRefSet)")
    fun recoverCleanedFiles(noZeroRefSet: Collection<String>): Int

    @Query("DELETE FROM fileData WHERE id NOT IN (:excludedSet)")
    fun deleteExcluded(excludedSet: Collection<String>): Int

    @Query("UPDATE fileData SET deleted = 1, updateTime = :time WHERE id NOT IN (:excludedSet)")
    fun deleteExcludedSoftly(excludedSet: Collection<String>, time: Long = System.currentTimeMillis()): Int

    @Query("DELETE FROM fileData WHERE deleted = 1 AND updateTime < :time")
    fun removeAllDataDeletedBefore(time: Long): Int
}
