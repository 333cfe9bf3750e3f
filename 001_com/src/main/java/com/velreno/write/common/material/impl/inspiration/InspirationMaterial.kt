/*
 * Describes the inspiration material type, whose body is a Quill Delta. The isVirtual flag picks
 * the stream source for path: the vfs virtual file streams by default, or plain java.io file
 * streams. Head and content are both JSON, and reading either one requires the stored data version
 * to equal dataVersionCode, which is 1. New heads get the path and the current time.
 */
package com.velreno.write.common.material.impl.inspiration

import com.velreno.quill.delta.Delta
import com.velreno.router.annotation.Route
import com.velreno.vfs.os.VirtualFileInputStream
import com.velreno.vfs.os.VirtualFileOutputStream
import com.velreno.write.common.annotation.MaterialInfo
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.UnsupportedDataVersionException
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

@MaterialInfo(dirName = "灵感", extName = "ins", editorPath = "content/inspirationEditor", listPath = "content/inspirationList")
@Route(group = "material", path = "inspiration")
class InspirationMaterial(path: String, val isVirtual: Boolean = true) :
    BaseMaterial<InspirationHead, InspirationContent>(path) {
    override val typeName: String = "灵感"

    override val extensionName: String = "ins"

    /**
     * A missing virtual file surfaces as java.io.FileNotFoundException with a vfs: prefixed
     * message, so callers catch one exception type in both modes. The non-virtual constructor
     * throws its own FileNotFoundException directly.
     */
    override fun openInputStream(): InputStream {
        return try {
            if (isVirtual) {
                VirtualFileInputStream(path)
            } else {
                FileInputStream(path)
            }
        } catch (e: com.velreno.vfs.exception.FileNotFoundException) {
            throw FileNotFoundException("vfs:$path")
        }
    }

    override fun openOutputStream(): OutputStream {
        return try {
            if (isVirtual) {
                VirtualFileOutputStream(path)
            } else {
                FileOutputStream(path)
            }
        } catch (e: com.velreno.vfs.exception.FileNotFoundException) {
            throw FileNotFoundException("vfs:$path")
        }
    }

    override val dataVersionCode: Short = 1

    /**
     * Any other stored version, such as 0, is rejected with UnsupportedDataVersionException rather
     * than parsed.
     */
    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): InspirationContent {
        if (dataVersion != dataVersionCode) {
            throw UnsupportedDataVersionException(typeName, dataVersionCode)
        }
        // The stored JSON is the bare Delta, matching what serializeContent writes, and it is
        // wrapped in a fresh InspirationContent.
        val json = String(bytes)
        return InspirationContent().also {
            it.content = gson.fromJson(json, Delta::class.java)
        }
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): InspirationHead? {
        if (dataVersion != dataVersionCode) {
            throw UnsupportedDataVersionException(typeName, dataVersion)
        }
        val json = String(bytes)
        return gson.fromJson(json, InspirationHead::class.java)
    }

    override fun getDefaultContent(): InspirationContent {
        return InspirationContent()
    }

    override fun getDefaultHead(): InspirationHead {
        // createTime and updateTime come from two separate clock calls, so they can differ by a
        // millisecond.
        return InspirationHead(path).also {
            it.createTime = System.currentTimeMillis()
            it.updateTime = System.currentTimeMillis()
        }
    }

    /**
     * Only the inner Delta is written, not the InspirationContent wrapper; a null content gives an
     * empty array.
     */
    override fun serializeContent(content: InspirationContent?): ByteArray {
        return content?.let { gson.toJson(it.content) }?.toByteArray() ?: byteArrayOf()
    }

    override fun serializeHead(head: InspirationHead?): ByteArray {
        return head?.let { gson.toJson(it) }?.toByteArray() ?: byteArrayOf()
    }


}
