/*
 * Reads and writes one fragment file through BaseMaterial. The head is stored as gson JSON and
 * checked against data version 1 on load. The content is always written as zero bytes and read
 * back as a fresh empty object. Streams go directly to the real file at path.
 */
package com.velreno.write.common.material.impl.inspiration_fragment

import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.UnsupportedDataVersionException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 灵感锦囊中的一条碎片（.inf，真实文件），内容都在头部
 */
class InspirationFragmentMaterial(path: String) :
    BaseMaterial<InspirationFragmentHead, InspirationFragmentContent>(path) {
    override val typeName: String = "灵感碎片"

    override val extensionName: String = "inf"

    override val dataVersionCode: Short = 1

    override fun openInputStream(): InputStream = FileInputStream(path)

    /**
     * Creates any missing parent folders first, so opening a new fragment in a new folder does not
     * fail. An existing file is truncated before it is written.
     */
    override fun openOutputStream(): OutputStream {
        File(path).parentFile?.mkdirs()
        return FileOutputStream(path)
    }

    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): InspirationFragmentContent {
        return InspirationFragmentContent()
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): InspirationFragmentHead? {
        if (dataVersion != dataVersionCode) {
            throw UnsupportedDataVersionException(typeName, dataVersion)
        }
        // String(bytes) and toByteArray in serializeHead both default to UTF-8 in Kotlin, so
        // non-ASCII text survives the round trip.
        return gson.fromJson(String(bytes), InspirationFragmentHead::class.java)
    }

    override fun getDefaultContent(): InspirationFragmentContent = InspirationFragmentContent()

    override fun getDefaultHead(): InspirationFragmentHead = InspirationFragmentHead()

    override fun serializeContent(content: InspirationFragmentContent?): ByteArray = byteArrayOf()

    override fun serializeHead(head: InspirationFragmentHead?): ByteArray {
        // A null head gives an empty byte array rather than the text null.
        return head?.let { gson.toJson(it) }?.toByteArray() ?: byteArrayOf()
    }
}
