/*
 * Reads and writes a binary material made of a 50-byte metadata block, then the serialized head
 * bytes, then the serialized content bytes. Subclasses supply stream access, serialization and
 * default values. Head and content load lazily on first access, each through a fresh stream that
 * skips the earlier sections. The section lengths come from loadMetaData, which each load calls
 * while its cached length is still -1. Saving rebuilds the whole byte layout and writes nothing
 * unless the head or content was loaded or assigned.
 */
package com.velreno.write.material

import com.velreno.write.material.exception.ObjectMaterialException
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset

abstract class BaseMaterial<H : BaseMaterialHead, C : BaseMaterialContent>(val path: String) {
    private val formatTag: String = "NYMT" // 标签 8位
    private val metaLength = 50 // 元数据占用字节长度（格式标签 8 + 材料类型名 32 + DataVersionCode 2 + 头部长度 4 + 内容长度 4）
    internal var isNewMaterial = false
    abstract val extensionName: String
    abstract val typeName: String
    abstract val dataVersionCode: Short
    /**
     * -1 means the metadata has not been read yet; a failed read sets 0 instead.
     */
    private var headLength = -1
    private var contentLength = -1
    var curDataVersionCode: Short = -1
        private set
    var curTypeName = ""

    var isHeadLoaded = false
        private set
    private var mHead: H? = null
    open var head: H
        set(value) {
            mHead = value
            isHeadLoaded = true
        }
        get() {
            // Loads from the file only once and then reuses the cached value; loadHead also marks
            // the head as loaded.
            val tmp = mHead ?: loadHead()
            mHead = tmp

            return tmp
        }
    open fun loadHead(): H {
        if (headLength == -1) loadMetaData()
        isHeadLoaded = true

        if (isNewMaterial) return getDefaultHead()

        val rawHead = openInputStream().run {
            // The head starts right after the 50 metadata bytes.
            this.skip(metaLength.toLong())
            val byteArray = readUpTo(this, headLength)
            this.close()
            return@run byteArray
        }

        val head = deserializeHead(rawHead, curDataVersionCode)
        return head ?: getDefaultHead()
    }

    var isContentLoaded = false
        private set
    private var mContent: C? = null
    open var content: C
        set(value) {
            mContent = value
            isContentLoaded = true
        }
        get() {
            val tmp = mContent ?: loadContent()
            mContent = tmp

            return tmp
        }
    open fun loadContent(): C {
        if (contentLength == -1) loadMetaData()
        isContentLoaded = true

        if (isNewMaterial) return getDefaultContent()

        val rawContent = openInputStream().run {
            // Content starts after the metadata and the head, so a 120-byte head puts it at offset
            // 170.
            this.skip(metaLength.toLong() + headLength.toLong())
            val byteArray = readUpTo(this, contentLength)
            this.close()
            return@run byteArray
        }

        val content = deserializeContent(rawContent, curDataVersionCode)
        return content ?: getDefaultContent()
    }

    /**
     * Reads in chunks of up to 8192 bytes until length bytes arrive or the stream ends, so a
     * truncated file gives a shorter array instead of an error.
     */
    private fun readUpTo(input: InputStream, length: Int): ByteArray {
        val buffer = ByteArray(8192)
        val out = ByteArrayOutputStream(minOf(length, buffer.size))
        var remaining = length
        while (remaining > 0) {
            val n = input.read(buffer, 0, minOf(buffer.size, remaining))
            if (n < 0) break
            out.write(buffer, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    @Throws(ObjectMaterialException::class)
    abstract fun serializeContent(content: C?): ByteArray
    @Throws(ObjectMaterialException::class)
    abstract fun serializeHead(head: H?): ByteArray

    @Throws(UnsupportedDataVersionException::class)
    abstract fun deserializeContent(bytes: ByteArray, dataVersion: Short): C?
    @Throws(UnsupportedDataVersionException::class)
    abstract fun deserializeHead(bytes: ByteArray, dataVersion: Short): H?

    abstract fun getDefaultContent(): C
    abstract fun getDefaultHead(): H

    @Throws(FileNotFoundException::class)
    abstract fun openInputStream(): InputStream
    abstract fun openOutputStream(): OutputStream

    open fun loadMetaData() {
        try {
            val inputStream = DataInputStream(openInputStream())

            // 跳过 8 字节的格式标签
            inputStream.skip(8L)

            // The 32-byte slot is decoded whole, so any zero padding written by toByteArray stays
            // in curTypeName.
            val byteAry = ByteArray(32)
            inputStream.read(byteAry)
            curTypeName = byteAry.toString(Charset.defaultCharset())

            // DataInputStream reads big-endian, which matches the ByteBuffer order used by
            // toByteArray.
            curDataVersionCode = inputStream.readShort()
            val readHeadLength = inputStream.readInt()
            val readContentLength = inputStream.readInt()

            inputStream.close()

            // A negative length throws here and is caught below, so the file is treated like a new
            // one.
            require(readHeadLength >= 0 && readContentLength >= 0)
            headLength = readHeadLength
            contentLength = readContentLength
        } catch (e: Exception) {
            // Any failure, including a missing file, switches to new-material mode with zero
            // lengths, so both loads return defaults.
            isNewMaterial = true
            headLength = 0
            contentLength = 0
        }
    }

    open fun save() {
        saveAs(openOutputStream())
    }

    open fun saveAs(outputStream: OutputStream) {

        if (!isHeadLoaded && !isContentLoaded) return

        outputStream.use {
            it.write(toByteArray())
        }
    }

    @Throws(DataLengthOutOfBoundsException::class, ObjectMaterialException::class)
    fun toByteArray(): ByteArray {
        if (!isHeadLoaded && !isContentLoaded) return ByteArray(0)

        // Reading head and content here loads whichever one was not touched yet, so that section
        // is read from the file and written back unchanged.
        val rawHead = serializeHead(head)

        val rawContent = serializeContent(content)

        // The buffer starts zero-filled, so the 4-byte tag is padded with 4 zero bytes to fill its
        // 8-byte slot.
        val formatTagBuf = ByteBuffer.allocate(8).let { buf ->
            formatTag.toByteArray().let {
                if (it.size > 8) throw DataLengthOutOfBoundsException("formatTag")
                buf.put(it)
            }
        }

        val typeNameBuf = ByteBuffer.allocate(32).let { buf ->
            typeName.toByteArray().let {
                if (it.size > 32) throw DataLengthOutOfBoundsException("materialTypeName")
                buf.put(it)
            }
        }

        val materialBuffer =
            ByteBuffer.allocate(metaLength + rawHead.size + rawContent.size).apply {
                put(formatTagBuf.array())
                put(typeNameBuf.array())
                // Writes the class's own dataVersionCode, not the version read from the file, so a
                // saved material takes the current version.
                putShort(dataVersionCode)
                putInt(rawHead.size)
                putInt(rawContent.size)
                put(rawHead)
                put(rawContent)
            }

        // The total size is the metadata plus both sections, for example 50 + 120 + 300 = 470
        // bytes.
        return materialBuffer.array()
    }

    companion object
}
