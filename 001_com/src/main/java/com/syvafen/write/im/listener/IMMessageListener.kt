/*
 * Callbacks for single incoming chats, batches of chats, and send confirmations by message id.
 */
package com.syvafen.write.im.listener

import com.syvafen.write.im.entity.chat.ChatBody

interface IMMessageListener {
    fun onMessage(chatBody: ChatBody)

    fun onMessageList(messageList: List<ChatBody>)

    fun onSendSuccess(id: String)
}
