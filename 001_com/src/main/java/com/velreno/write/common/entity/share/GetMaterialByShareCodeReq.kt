/*
 * Immutable request body carrying one share code to look up.
 */
package com.velreno.write.common.entity.share

data class GetMaterialByShareCodeReq(val shareCode: String)
