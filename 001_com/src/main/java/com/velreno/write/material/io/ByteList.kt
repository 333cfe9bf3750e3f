/*
 * Builds a byte sequence in an ArrayList of boxed bytes. Fixed-size numbers come from a
 * ByteBuffer's array, strings and arrays are written after their byte length, and toByteArray
 * unboxes the result once writing is done.
 */
package com.velreno.write.material.io

import java.nio.ByteBuffer
import java.nio.charset.Charset

/**
 * Writes big-endian values in order; BytesReader reads them back the same way.
 */
class ByteList : ArrayList<Byte>() {

    fun putByteArray(byteArray: ByteArray) {
        byteArray.forEach { add(it) }
    }

    fun putBoolean(value: Boolean) {
        // A boolean takes one byte: 1 for true and 0 for false.
        add(if (value) 1 else 0)
    }

    fun putShort(value: Short) {
        putByteArray(ByteBuffer.allocate(2).putShort(value).array())
    }

    fun putInt(value: Int) {
        putByteArray(ByteBuffer.allocate(4).putInt(value).array())
    }

    fun putLong(value: Long) {
        putByteArray(ByteBuffer.allocate(8).putLong(value).array())
    }

    /**
     * 写入1字节长度前缀的短字符串
     */
    fun putShortString(value: String, charset: Charset = Charsets.UTF_8) {
        val bytes = value.toByteArray(charset)
        add(bytes.size.toByte())
        putByteArray(bytes)
    }

    /**
     * 写入2字节长度前缀的字节数组
     */
    fun putMiddleByteArray(byteArray: ByteArray) {
        putShort(byteArray.size.toShort())
        putByteArray(byteArray)
    }

    /**
     * 写入2字节长度前缀的中等长度字符串
     */
    fun putMiddleString(value: String, charset: Charset = Charsets.UTF_8) {
        // The prefix counts encoded bytes, not characters. For example, "设定" is 6 bytes in UTF-8,
        // so the prefix is 6.
        putMiddleByteArray(value.toByteArray(charset))
    }

    fun toByteArray(): ByteArray = toTypedArray().toByteArray()
}
