/*
 * Builds three multipart fields for an upload: type, name and the file body as octet-stream.
 * Without gzip or deletion, the body streams from the file when the request is sent. Otherwise the
 * whole file is read into memory first and optionally gzipped.
 */
package com.velreno.write.common.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.zip.GZIPOutputStream

object FileUtil {
    /**
     * 把文件打成上传用的表单：file 为文件内容，type 为文件用途，name 为保存名
     */
    fun getFilePartList(
        file: File,
        type: String = "sync",
        name: String = file.name,
        gzip: Boolean = false,
        deleteAfterRead: Boolean = false
    ): List<MultipartBody.Part> {
        val mediaType = "application/octet-stream".toMediaTypeOrNull()
        // Reading the file up front lets deleteAfterRead delete it safely, since a streamed body
        // would read a deleted file.
        val body = if (gzip || deleteAfterRead) {
            var bytes = file.readBytes()
            if (gzip) {
                // use closes the gzip stream, writing its trailer before the bytes are taken.
                bytes = java.io.ByteArrayOutputStream().also { out ->
                    GZIPOutputStream(out).use { it.write(bytes) }
                }.toByteArray()
            }
            if (deleteAfterRead) file.delete()
            bytes.toRequestBody(mediaType)
        } else {
            file.asRequestBody(mediaType)
        }
        return listOf(
            MultipartBody.Part.createFormData("type", type),
            MultipartBody.Part.createFormData("name", name),
            MultipartBody.Part.createFormData("file", name, body)
        )
    }
}
