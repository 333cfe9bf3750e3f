/*
 * Room row of the fileData table, keyed by id, with data stored as a BLOB; the remaining fields
 * default to null.
 */
package com.velreno.write.common.vfs_impl.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fileData")
class FileDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "data", typeAffinity = ColumnInfo.BLOB)
    var data: ByteArray?,
    var length: Long? = null,
    var createTime: Long? = null,
    var updateTime: Long? = null,
    var deleted: Boolean? = null
)
