/*
 * Response carrying a nullable list of CoinRewardActivity entries.
 */
package com.velreno.write.common.entity.ucenter

class OneClickClaimCoinResp {
    var list: List<CoinRewardActivity>? = null
}
