package com.syvafen.write.im.protocol

import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Packet head: version byte, flag byte, command byte, then the body length as a 4-byte int.
 */
class PacketHeaderProtocol : IHeaderProtocol {
    companion object {
        const val HEADER_LENGTH = 7
        const val VERSION: Byte = 1
    }

    override fun getHeaderLength(): Int = HEADER_LENGTH

    override fun getBodyLength(header: ByteArray, byteOrder: ByteOrder): Int {
        if (header.size < HEADER_LENGTH) return 0
        return ByteBuffer.wrap(header).order(byteOrder).getInt(3)
    }
}
