/*
 * Coin reward activity with non-null defaults: empty strings and zero coins.
 */
package com.velreno.write.common.entity.ucenter

class CoinRewardActivity {
    var id: Int? = null
    var title: String = ""
    var content: String = ""
    var url: String = ""
    var coin: Int = 0
}
