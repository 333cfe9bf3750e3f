/*
 * Loads a typeface from a font file; any exception, such as an unreadable file, gives null.
 */
package com.velreno.write.common.utils

import android.graphics.Typeface
import java.io.File

object FontUtils {
    /**
     * 从字体文件加载字体，无法加载时返回null
     */
    fun getFontFromFile(file: File): Typeface? {
        return try {
            Typeface.createFromFile(file)
        } catch (e: Exception) {
            null
        }
    }
}
