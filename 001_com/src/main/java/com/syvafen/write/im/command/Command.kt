/*
 * Seventeen packet kinds, numbered 0 to 16, each holding its wire byte in number.
 */
package com.syvafen.write.im.command

/**
 * The command byte of a packet (index 2 of the packet head, see PacketHeaderProtocol).
 */
enum class Command(val number: Byte) {
    COMMAND_UNKNOWN(0),
    COMMAND_AUTH_REQ(1),
    COMMAND_AUTH_RESP(2),
    COMMAND_HEARTBEAT_REQ(3),
    COMMAND_CHAT_REQ(4),
    COMMAND_CHAT_RESP(5),
    COMMAND_ACK_CHAT_RESP(6),
    COMMAND_GET_MESSAGE_REQ(7),
    COMMAND_GET_MESSAGE_RESP(8),
    COMMAND_NOVEL_SYNC_NOTIFY(9),
    COMMAND_ROOM_SYNC_DATA_REQ(10),
    COMMAND_ROOM_SYNC_STATUS_REQ(11),
    COMMAND_ROOM_USER_PK_PUT(12),
    COMMAND_ROOM_USER_STATUS(13),
    COMMAND_ROOM_USER_PK_PUSH(14),
    COMMAND_ROOM_NOTIFY(15),
    COMMAND_COIN_NOTIFY(16);

    companion object {
        /**
         * Searches every constant in turn. Unmatched bytes such as 17 or -1 give COMMAND_UNKNOWN
         * instead of an exception, and JvmStatic lets Java call Command.valueOf(byte).
         */
        @JvmStatic
        fun valueOf(number: Byte): Command = values().firstOrNull { it.number == number } ?: COMMAND_UNKNOWN
    }
}
