/*
 * Forwards each IM message callback unchanged to GameMessenger: a single message, a batch of
 * messages, and the id of a message that was sent successfully.
 */
package com.velreno.write.game

import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.listener.IMMessageListener

class GameMessageListener : IMMessageListener {

    override fun onMessage(chatBody: ChatBody) {
        GameMessenger.onReceivedMessage(chatBody)
    }

    override fun onMessageList(messageList: List<ChatBody>) {
        GameMessenger.onReceivedMessageList(messageList)
    }

    override fun onSendSuccess(id: String) {
        GameMessenger.onMessageSendSuccess(id)
    }
}
