/*
 * Holds a named item with an optional image, name/content attribute pairs and a description, and
 * persists it as gzip-compressed Gson JSON. setImage stores a bitmap as Base64-encoded PNG in img,
 * and getImageBitmap decodes it back. loadEntity reads a file written by save.
 */
package com.velreno.writtingpro.entity.data

import android.graphics.Bitmap
import app.files.save
import app.format.decodeBase64
import app.format.decodeBitmap
import app.format.gzip
import app.format.toBase64String
import app.format.unGzip
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File

open class BaseItemEntity(name: String) {
    var name: String = name
    var img: String? = null
    var attr = arrayListOf<Attr>()
    var description: String = ""

    class Attr(var name: String, var content: String)

    /**
     * Returns null when no image has been set.
     */
    open fun getImageBitmap(): Bitmap? = img?.decodeBase64()?.decodeBitmap()

    fun save(path: String) {
        try {
            val saveFile = File(path)
            // Stored as gzip-compressed JSON; loadEntity reverses this. Any failure is printed and
            // rethrown.
            val jsonStr = Gson().toJson(this)
            val gzipJson = jsonStr.gzip()
            saveFile.save(gzipJson)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    open fun setImage(bitmap: Bitmap) {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        val imgBytes = output.toByteArray()
        this.img = imgBytes.toBase64String()
    }

    companion object {
        fun loadEntity(path: String): BaseItemEntity? {
            // Nothing is caught here, so read, gzip or parse failures propagate to the caller. The
            // target type is always BaseItemEntity, so fields that exist only in a subclass are
            // not restored.
            return Gson().fromJson<BaseItemEntity>(File(path).readText().unGzip(), BaseItemEntity::class.java)
        }
    }
}
