/*
 * Chats grouped into friend and group maps keyed by strings; both start empty.
 */
package com.syvafen.write.im.entity.chat

class UserMessageData {
    var friends: Map<String, List<ChatBody>> = emptyMap()
    var groups: Map<String, List<ChatBody>> = emptyMap()
}
