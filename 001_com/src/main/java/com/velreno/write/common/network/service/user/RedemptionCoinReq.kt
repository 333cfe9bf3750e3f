/*
 * A request body holding one code string.
 */
package com.velreno.write.common.network.service.user

data class RedemptionCoinReq(val code: String)
