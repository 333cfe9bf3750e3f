/*
 * Prints each entry name of a zip archive; putFiles writes random uppercase text into
 * VirtualFileSystemOld for files listed under a drive, stopping after a set number of entries.
 */
package com.velreno.vfs

import app.files.listFileRecurse
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

fun main() {
    val fs = FileInputStream(File("C:\\Users\\demo\\Desktop\\empty.zip"))
    val zis = ZipInputStream(fs)
    var zipEntry: ZipEntry? = zis.nextEntry
    while (zipEntry != null) {
        println(zipEntry.name)
        zipEntry = zis.nextEntry
    }
}

fun putFiles(count: Int = 6000) {
    var index = 0
    listFileRecurse(File("E:")).forEach {
        if (it.isFile) {
            val sb = StringBuilder()
            // The range is inclusive, so each text holds 33 letters.
            for (i in (0 .. 32)) {
                sb.append(randomChar())
            }
            VirtualFileSystemOld.writeText(it.absolutePath.replace("E://", ""), sb.toString())
        }
        // Counts directories as well as files toward the limit.
        index++
        println("已处理数量：$index")
        if (index >= count) {
            return
        }
    }
}

fun randomChar(): String {
    // Maps [0,1) onto codes 65 through 90, uppercase A to Z; for example 0.5 gives 78, 'N'.
    return (Math.random() * 26 + 65).toInt().toChar().toString()
}
