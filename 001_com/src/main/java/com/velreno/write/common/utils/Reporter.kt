/*
 * Reads and deletes per-tag log files named <tag>.log in the log folder under DataPaths.FILES_DIR;
 * a missing file reads as an empty string, and clearing deletes the file.
 */
package com.velreno.write.common.utils

import com.velreno.write.common.constants.DataPaths
import java.io.File

/**
 * 各模块的异常日志，每个模块一个文件，上报后清空
 */
object Reporter {
    private fun getLogFile(tag: String) = File("${DataPaths.FILES_DIR}/log", "$tag.log")

    fun getLog(tag: String): String {
        val file = getLogFile(tag)
        return if (file.exists()) file.readText() else ""
    }

    fun clearLog(tag: String) {
        getLogFile(tag).delete()
    }
}
