/*
 * Coin notice handed to IMInfoListener.onCoinNotify; both fields default to zero.
 */
package com.syvafen.write.im.entity

class CoinNotify {
    var balance: Int = 0
    var change: Int = 0
}
