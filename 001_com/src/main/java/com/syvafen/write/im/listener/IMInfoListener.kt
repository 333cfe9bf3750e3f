/*
 * Callback for coin notices, each carrying a balance and a change.
 */
package com.syvafen.write.im.listener

import com.syvafen.write.im.entity.CoinNotify

interface IMInfoListener {
    fun onCoinNotify(coinNotify: CoinNotify)
}
