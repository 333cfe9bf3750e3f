package com.velreno.write.common.entity.sensitive

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 敏感词库与书籍的关联，checked 为该书是否启用此词库。
 */
@Entity(tableName = "sensitive_word_collection_book")
open class SensitiveWordCollectionBook(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var bookId: Long = 0L,
    var collectionId: Long = 0L,
    var checked: Boolean? = false
)
