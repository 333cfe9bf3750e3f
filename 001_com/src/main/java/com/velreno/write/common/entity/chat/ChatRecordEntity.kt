/*
 * Stores one chat message as a Room row keyed by id, and converts incoming ChatBody messages into
 * that form.
 */
package com.velreno.write.common.entity.chat

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syvafen.write.im.entity.chat.ChatBody

/**
 * 一条聊天记录（chat_record 表），groupId 为房间号。
 */
@Entity(tableName = "chat_record")
class ChatRecordEntity(
    @PrimaryKey
    var id: String = "",
    var fromId: String? = null,
    var toId: String? = null,
    var chatType: Int = 0,
    var content: String? = null,
    var groupId: String? = null,
    var createTime: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * A null message id becomes an empty string. createTime comes from the message rather than
         * the current-time default.
         */
        fun fromChatBody(chatBody: ChatBody) = ChatRecordEntity(
            chatBody.id ?: "",
            chatBody.from,
            chatBody.to,
            chatBody.chatType,
            chatBody.content,
            chatBody.groupId,
            chatBody.createTime
        )
    }
}
