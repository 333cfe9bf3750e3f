package com.syvafen.write.im.entity

import com.google.gson.Gson
import com.syvafen.write.im.entity.chat.ChatBody

/**
 * Acknowledges one received chat message by its id.
 */
class AckBody(body: ChatBody) {
    val id: String? = body.id
    val chatType: Int = body.chatType

    fun toByte(): ByteArray = Gson().toJson(this).toByteArray()
}
