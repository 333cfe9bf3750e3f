/*
 * Holds a redemption code and its coin amount, both nullable.
 */
package com.velreno.write.common.entity.ucenter

class CoinRedemptionCode {
    var code: String? = null
    var coin: Int? = null
}
