/*
 * Reads values in sequence from a byte array through a wrapped ByteBuffer. Every call advances one
 * shared position, so calls must come in the same order the data was written. Fixed-size values
 * use the buffer's default big-endian order. Variable-length arrays and strings start with a 4-,
 * 2- or 1-byte length and are read through readBytes.
 */
package com.velreno.write.material.io

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.charset.Charset

class BytesReader(byteArray: ByteArray) {
    private val byteBuffer = ByteBuffer.wrap(byteArray)

    /**
     * 读取一个字节
     */
    fun get(): Byte {
        return byteBuffer.get()
    }

    /**
     * 读取一个布尔值
     */
    val boolean: Boolean
        get() = byteBuffer.get() == 1.toByte()

    val double: Double
        get() = byteBuffer.double

    val float: Float
        get() = byteBuffer.float

    val int: Int
        get() = byteBuffer.int

    val long: Long
        get() = byteBuffer.long

    /**
     * 获取4字节长的长字节数组
     */
    fun getLongBytes(): ByteArray {
        return readBytes(int)
    }

    /**
     * 获取一个 4 字节长的，长字符串
     */
    fun getLongString(charset: Charset = Charsets.UTF_8): String {
        return String(getLongBytes(), charset)
    }

    /**
     * 获取2字节长的中等长度字节数组
     */
    fun getMiddleBytes(): ByteArray {
        // The 2-byte prefix is signed, so only lengths 0 to 32767 can be read; a prefix of 0x8000
        // or more turns negative and makes readBytes throw.
        return readBytes(short.toInt())
    }

    /**
     * 获取2字节长的中等长度字符串
     */
    fun getMiddleString(charset: Charset = Charsets.UTF_8): String {
        return String(getMiddleBytes(), charset)
    }

    val short: Short
        get() = byteBuffer.short

    /**
     * 获取1字节长的短字节数组
     */
    fun getShortBytes(): ByteArray {
        // The 1-byte prefix is signed, so only lengths 0 to 127 can be read; for example 0x80
        // becomes -128 and readBytes throws.
        return readBytes(get().toInt())
    }

    /**
     * 获取1字节长的短字符串
     */
    fun getShortString(charset: Charset = Charsets.UTF_8): String {
        return String(getShortBytes(), charset)
    }

    fun getString(length: Int, charset: Charset = Charsets.UTF_8): String {
        return String(readBytes(length), charset)
    }

    private fun readBytes(length: Int): ByteArray {
        // Checking before allocating makes a negative or too large prefix throw
        // BufferUnderflowException instead of allocating an array of that size.
        if (length < 0 || length > byteBuffer.remaining()) {
            throw BufferUnderflowException()
        }
        return get(ByteArray(length))
    }

    /**
     * 一次性读取整个字节数组
     * @param byteArray 需要读入的数组
     * @return 返回读入的数组，便于链式调用
     */
    operator fun get(byteArray: ByteArray): ByteArray {
        // Fills the whole array; if fewer bytes remain it throws BufferUnderflowException and
        // leaves the position unchanged.
        byteBuffer.get(byteArray)
        return byteArray
    }
}
