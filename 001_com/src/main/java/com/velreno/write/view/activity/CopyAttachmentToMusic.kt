/*
 * Copies an attachment into a folder under the external Music directory, named after its base name
 * with an .mp3 extension.
 */
package com.velreno.write.view.activity

import android.os.Environment
import com.velreno.write.common.io.NooyFile
import java.io.File
import java.io.FileOutputStream
import app.files.getChildFile

// Returns the number of bytes copied, or Unit if the copy failed.
fun copyAttachmentToMusic(attachment: NooyFile): Any {
    try {
        val outputDir = (File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC)).getChildFile("笔落写作/附件")
        // The result of mkdirs is ignored; a failure surfaces when the output stream opens.
        outputDir.mkdirs()
        val outputFile = outputDir.getChildFile("${attachment.nameWithoutExtension}.mp3")
        return attachment.inputStream().use { inputStream ->
            FileOutputStream(outputFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    } catch (e: Exception) {
        // Any exception, such as a storage or permission error, yields Unit instead of
        // propagating.
        return Unit
    }
}
