package com.syvafen.write.im.entity.game

import com.google.gson.Gson

/**
 * The own count sent to the room.
 */
class GamePutData(
    var type: Int = 0,
    var stageIndex: Int? = null,
    var roomId: Int = 0,
    var num: Int = 0
) {
    fun toByte(): ByteArray = Gson().toJson(this).toByteArray()
}
