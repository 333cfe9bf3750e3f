package com.syvafen.write.im.entity.chat

import com.google.gson.Gson

/**
 * Asks for the messages kept while offline.
 */
class MessageReqBody {
    var type: Int = 0

    fun toByte(): ByteArray = Gson().toJson(this).toByteArray()
}
