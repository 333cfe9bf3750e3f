/*
 * Lets the socket library send a TcpPacket; parse writes its head and body.
 */
package com.syvafen.write.im.entity

import com.syvafen.write.im.entity.packet.TcpPacket
import com.xuhao.android.libsocket.sdk.bean.ISendable

class SendBean(private val packet: TcpPacket) : ISendable {
    override fun parse(): ByteArray = packet.toBytes()
}
