package com.velreno.write.common.entity

/**
 * 灵感标签
 */
class Tag(
    var id: String,
    var name: String,
    var color: Int
)
