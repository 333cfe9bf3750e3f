/*
 * Frames a body as a version byte, a zero flag, the command byte, the body length as a big-endian
 * int, then the body. A 2-byte body gives 9 bytes.
 */
package com.syvafen.write.im.entity.packet

import com.syvafen.write.im.command.Command
import com.syvafen.write.im.protocol.PacketHeaderProtocol
import java.nio.ByteBuffer

class TcpPacket(val command: Command, val body: ByteArray) {

    fun toBytes(): ByteArray = ByteBuffer.allocate(PacketHeaderProtocol.HEADER_LENGTH + body.size)
        .put(PacketHeaderProtocol.VERSION)
        .put(0)
        .put(command.number)
        .putInt(body.size)
        .put(body)
        .array()
}
