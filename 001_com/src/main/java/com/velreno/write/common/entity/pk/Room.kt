package com.velreno.write.common.entity.pk

/**
 * A PK room. type: 1 = word count, 2 = time (minutes); value is the target of that type.
 */
data class Room(
    var id: Int? = null,
    var userId: Int? = null,
    var name: String? = null,
    var avatar: String? = null,
    var description: String? = null,
    var password: String? = null,
    var secret: Boolean? = null,
    var type: Int? = null,
    var value: Int? = null,
    var size: Int? = null,
    var num: Int? = null,
    var status: Int? = null,
    var tag: String? = null,
    var loopRoom: Boolean? = null,
    var allowStartJoin: Boolean? = null
)
