package com.velreno.write.view.activity

import android.os.Environment
import com.velreno.write.common.io.NooyFile
import f.c.a.a
import java.io.File
import java.io.FileOutputStream

// Returns the number of bytes copied, or Unit if the copy failed.
fun copyAttachmentToMusic(attachment: NooyFile): Any {
    try {
        val outputDir = a.i(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC), "笔落写作/附件")
        // A failed mkdirs shows up only when the output file is opened.
        outputDir.mkdirs()
        // An existing file with this name is overwritten, and the extension is always mp3.
        val outputFile = a.i(outputDir, "${attachment.nameWithoutExtension}.mp3")
        return attachment.inputStream().use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    } catch (e: Exception) {
        return Unit
    }
}
