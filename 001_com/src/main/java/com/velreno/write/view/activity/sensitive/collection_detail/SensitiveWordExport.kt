/*
 * Writes each selected word's text on its own line, creating missing parent directories first.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWord
import java.io.File

/** 写入敏感词 */
fun writeSensitiveWords(selected: MutableSet<SensitiveWord>, aimFile: File) {
    aimFile.parentFile.mkdirs()
    // Overwrites existing content; the text has no trailing newline, and an empty set gives an
    // empty file.
    aimFile.writeText(selected.joinToString("\n") { it.text })
}
