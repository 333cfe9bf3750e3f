/*
 * Immutable request body holding a single Int id.
 */
package com.velreno.write.common.entity.share

data class CallbackDownloadReq(val id: Int)
