package com.syvafen.write.im.entity.game

class GameSyncData {
    var roomId: Int? = null
    /**
     * Seconds until the next sync.
     */
    var duration: Int = 5
    var list: List<GamePushData> = emptyList()
}
