/*
 * Wraps the Room DAO for the fileData table, where file contents are stored as blobs keyed by a
 * string id. Most methods pass calls straight through. createOrUpdate looks the id up first and
 * then chooses insertFileData or updateFileData. readBytes sends raw SQL through the database so
 * that large blobs are fetched in slices.
 */
package com.velreno.write.common.vfs_impl.dao

import android.database.Cursor
import com.velreno.write.common.vfs_impl.database.FileDataDatabase
import com.velreno.write.common.vfs_impl.model.FileDataEntity
import java.nio.ByteBuffer
import kotlin.math.min

class FileDataDao(
    val fileDataRoomDao: FileDataRoomDao, val database: FileDataDatabase,
) {
    companion object {
        const val TABLE_NAME = "fileData"
        val EMPTY_BYTE_ARRAY = ByteArray(0)
    }

    /**
     * The result is true when the insert reports a positive value, or when the update changes at
     * least one row.
     */
    fun createOrUpdate(id: String, data: ByteArray): Boolean {
        return if (getFileData(id) == null) {
            insertFileData(id, data)
        } else {
            // 存在则执行更新
            updateFileData(id, data) > 0
        }
    }

    fun delete(vararg id: String): Int {
        // Each id becomes an entity with null data, only to carry the id into the Room delete
        // call.
        return fileDataRoomDao.delete(*id.map {
            FileDataEntity(it, null)
        }.toTypedArray())
    }

    fun deleteCleanedFiles(noZeroRefSet: Collection<String>): Int {
        return fileDataRoomDao.deleteCleanedFiles(noZeroRefSet)
    }

    fun deleteExcluded(excludedSet: Collection<String>): Int {
        return fileDataRoomDao.deleteExcluded(excludedSet)
    }

    fun deleteExcludedSoftly(excludedSet: Collection<String>): Int {
        return fileDataRoomDao.deleteExcludedSoftly(excludedSet)
    }

    fun deleteSoftly(vararg id: String): Int {
        return fileDataRoomDao.deleteSoftly(*id)
    }

    fun exists(id: String): Boolean {
        return fileDataRoomDao.exists(id)
    }

    fun existsStrict(id: String): Boolean {
        return fileDataRoomDao.existsStrict(id)
    }

    fun getFileData(id: String): FileDataEntity? {
        return fileDataRoomDao.getFileData(id)
    }

    fun getShouldCleanList(noZeroRefSet: Collection<String>): List<String> {
        return fileDataRoomDao.getShouldCleanList(noZeroRefSet)
    }

    fun insert(fileData: FileDataEntity): Boolean {
        return fileDataRoomDao.insert(fileData) > 0
    }

    /**
     * The stored size comes from the array length, and both timestamps are set to the current
     * time.
     */
    fun insertFileData(id: String, data: ByteArray): Boolean {
        return insert(
            FileDataEntity(
                id, data, data.size.toLong(), System.currentTimeMillis(), System.currentTimeMillis()
            )
        )
    }

    fun length(id: String): Long {
        return fileDataRoomDao.length(id)
    }

    fun listAll(): List<String> {
        return fileDataRoomDao.listAll()
    }

    /**
     * Blobs of up to 100000 bytes come back in one Room call; larger ones are read in slices into
     * a buffer of the full size.
     */
    fun readBytes(id: String): ByteArray {
        val fileLength = fileDataRoomDao.length(id)
        if (fileLength <= 100000) {
            return fileDataRoomDao.readBytes(id)
        }
        val sizePerQuery = 100000
        val directBuffer = ByteBuffer.allocate(fileLength.toInt())
        var pos = 0L
        while (pos < fileLength) {
            // The last slice takes only what remains. For example, 250000 bytes are read as
            // 100000, 100000, then 50000.
            val length = min(fileLength - pos, sizePerQuery.toLong())
            val cursor: Cursor = database.query(
                "select substr(data, ${pos + 1},${length})" +
                        " from $TABLE_NAME" +
                        " where id = ? ", arrayOf<Any>(id)
            )
            // If no row matches, nothing is written for this slice and pos still advances, so
            // those bytes stay zero in the result.
            if (cursor.moveToNext()) {
                val blob = cursor.getBlob(0)
                val bs = ByteArray(blob.size)
                System.arraycopy(blob, 0, bs, 0, bs.size)
                directBuffer.put(bs)
            }
            // Each cursor is closed inside the loop, so only one cursor is open at a time.
            cursor.close()
            pos += length
        }
        return directBuffer.array()
    }


    fun recoverCleanedFiles(noZeroRefSet: Collection<String>): Int {
        return fileDataRoomDao.recoverCleanedFiles(noZeroRefSet)
    }

    fun totalCount() {
    }

    fun updateFileData(id: String, data: ByteArray): Int {
        // The existing row is read only to keep its createTime, which is null if no row exists.
        val fileData = getFileData(id)
        val fileDataEntity = FileDataEntity(
            id, data, data.size.toLong(), fileData?.createTime, System.currentTimeMillis(), false
        )
        return fileDataRoomDao.update(fileDataEntity)
    }
}
