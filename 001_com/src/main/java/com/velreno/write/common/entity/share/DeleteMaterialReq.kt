/*
 * Immutable request body naming the material id to delete.
 */
package com.velreno.write.common.entity.share

data class DeleteMaterialReq(val id: Int)
