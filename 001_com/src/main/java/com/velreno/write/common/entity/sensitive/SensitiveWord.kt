/*
 * Defines one row of the Room table sensitive_word: a word's text, the id of its collection, an
 * enabled flag and its creation time.
 */
package com.velreno.write.common.entity.sensitive

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the key when the row is inserted.
 */
@Entity(tableName = "sensitive_word")
class SensitiveWord(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var collectionId: Long = 0L,
    var text: String = "",
    var enable: Boolean = true,
    var createTime: Long = System.currentTimeMillis()
)
