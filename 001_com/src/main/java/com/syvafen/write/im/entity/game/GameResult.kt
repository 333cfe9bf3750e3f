/*
 * Outcome of a game in a room; all three fields start null.
 */
package com.syvafen.write.im.entity.game

class GameResult {
    var roomId: Int? = null
    var mode: Int? = null
    var success: Boolean? = null
}
