/*
 * Room row for a word collection keyed by id, which defaults to the creation millisecond. The
 * secondary constructor copies all four fields into a new, separate instance.
 */
package com.velreno.write.common.entity.sensitive

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sensitive_word_collection")
class SensitiveWordCollection(
    @PrimaryKey
    var id: Long = System.currentTimeMillis(),
    var name: String = "",
    var desc: String? = null,
    var isCommon: Boolean = true
) {
    constructor(collection: SensitiveWordCollection) : this(collection.id, collection.name, collection.desc, collection.isCommon)
}
