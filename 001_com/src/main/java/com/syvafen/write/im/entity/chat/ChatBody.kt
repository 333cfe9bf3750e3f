/*
 * A chat message serialized to UTF-8 JSON by toByte. id and createTime sit outside the constructor
 * and are set afterwards.
 */
package com.syvafen.write.im.entity.chat

import com.google.gson.Gson

class ChatBody(
    var from: String? = null,
    var to: String? = null,
    var msgType: Int? = null,
    var chatType: Int = 0,
    var content: String? = null,
    var groupId: String? = null
) {
    var id: String? = null
    var createTime: Long = 0

    fun toByte(): ByteArray = Gson().toJson(this).toByteArray()
}
