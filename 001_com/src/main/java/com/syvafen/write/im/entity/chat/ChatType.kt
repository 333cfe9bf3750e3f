/*
 * Chat kinds with their wire numbers: private is 2, room is 3.
 */
package com.syvafen.write.im.entity.chat

enum class ChatType(val number: Int) {
    CHAT_TYPE_PRIVATE(2),
    CHAT_TYPE_ROOM(3)
}
