/*
 * Lowercases the text after the last dot and asks Android's MimeTypeMap for its type; a name
 * without a dot looks up the empty extension.
 */
package com.velreno.write.common.utils.mime

import android.content.Context
import android.webkit.MimeTypeMap

object MimeTypesTools {
    /**
     * 按文件扩展名取 MIME 类型，未知类型为 \*\/\*。
     */
    fun getMimeType(context: Context, fileName: String): String {
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
