/*
 * Response carrying a single nullable total coin count.
 */
package com.velreno.write.common.entity.ucenter

class QryCoinRewardTotalResp {
    var totalCoins: Int? = null
}
