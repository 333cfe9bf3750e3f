/*
 * Immutable request describing a material to create. Only url and fileSize are non-null.
 */
package com.velreno.write.common.entity.share

data class CreateMaterialReq(
    val title: String?,
    val content: String?,
    val cover: String?,
    val url: String,
    val fileSize: Int,
    val md5: String?
)
