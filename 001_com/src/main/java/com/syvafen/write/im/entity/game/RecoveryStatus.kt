/*
 * Room state with one user's count data and the game progress; roomId defaults to 0.
 */
package com.syvafen.write.im.entity.game

class RecoveryStatus {
    var roomId: Int = 0
    var roomStatus: Int? = null
    var userData: GamePushData? = null
    var progress: GameProgress? = null
}
