/*
 * Describes the character material type: a BaseMaterial whose head and content are CharacterHead
 * and CharacterContent. Both are stored as JSON through the shared gson instance and are read and
 * written through plain java.io file streams at path. Parsing never throws; any failure yields
 * null, and a null object serializes to zero bytes.
 */
package com.velreno.write.common.material.impl.character

import com.velreno.router.annotation.Route
import com.velreno.write.common.annotation.MaterialInfo
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.BaseMaterial
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 人物素材。
 */
@MaterialInfo(dirName = "角色", extName = "cha", editorPath = "content/characterEditor", listPath = "content/characterList")
@Route(group = "material", path = "character")
class CharacterMaterial(path: String) : BaseMaterial<CharacterHead, CharacterContent>(path) {

    override val typeName: String = "角色"

    override val extensionName: String = "cha"

    override val dataVersionCode: Short = 0

    /**
     * Equality requires the exact CharacterMaterial class, so a subclass instance never equals
     * one. It compares head and content as well as the three constant type fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CharacterMaterial::class.java) return false
        other as CharacterMaterial
        if (typeName != other.typeName) return false
        if (extensionName != other.extensionName) return false
        if (dataVersionCode != other.dataVersionCode) return false
        if (head != other.head) return false
        if (content != other.content) return false
        return true
    }

    /**
     * Hashes only the per-class constants, so every CharacterMaterial gets the same hash. This
     * still agrees with equals, because equal objects share those constants.
     */
    override fun hashCode(): Int {
        var result = typeName.hashCode()
        result = 31 * result + extensionName.hashCode()
        result = 31 * result + dataVersionCode.hashCode()
        return result
    }


    override fun openInputStream(): InputStream {
        return FileInputStream(path)
    }

    override fun openOutputStream(): OutputStream {
        return FileOutputStream(path)
    }

    /**
     * dataVersion is ignored here. The bytes are decoded as UTF-8 JSON, and any parse error
     * returns null instead of propagating.
     */
    override fun deserializeContent(bytes: ByteArray, dataVersion: Short): CharacterContent? {
        return try {
            gson.fromJson(String(bytes), CharacterContent::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun deserializeHead(bytes: ByteArray, dataVersion: Short): CharacterHead? {
        return try {
            gson.fromJson(String(bytes), CharacterHead::class.java)
        } catch (e: Exception) {
            null
        }
    }

    override fun getDefaultContent(): CharacterContent {
        return CharacterContent()
    }

    override fun getDefaultHead(): CharacterHead = CharacterHead()

    /**
     * A null content produces an empty array rather than the JSON text null.
     */
    override fun serializeContent(content: CharacterContent?): ByteArray {
        return content?.let { gson.toJson(it) }?.toByteArray() ?: byteArrayOf()
    }

    override fun serializeHead(head: CharacterHead?): ByteArray {
        return head?.let { gson.toJson(it) }?.toByteArray() ?: byteArrayOf()
    }

    /**
     * Sum of the head and content hash codes, written as decimal text; Int addition wraps on
     * overflow, e.g. Int.MAX_VALUE plus 1 gives -2147483648.
     */
    val contentSign: String
        get() = (head.hashCode() + content.hashCode()).toString()

}
