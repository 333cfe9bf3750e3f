/*
 * Heartbeat for the socket library: a COMMAND_HEARTBEAT_REQ packet whose body is the two-byte JSON
 * text {}.
 */
package com.syvafen.write.im.entity

import com.syvafen.write.im.command.Command
import com.syvafen.write.im.entity.packet.TcpPacket
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable

class PulseBean : IPulseSendable {
    override fun parse(): ByteArray = TcpPacket(Command.COMMAND_HEARTBEAT_REQ, "{}".toByteArray()).toBytes()
}
