package com.velreno.write.common.utils.core

import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.BaseMaterial
import com.velreno.vfs.utils.Md5Util
import java.io.File
import java.security.MessageDigest

/**
 * 素材的历史版本：每个素材一个目录，保存时把当前文件复制一份进去
 */
object MaterialTimeMachine {
    private val historyDir get() = "${DataPaths.SYSTEM_DIR}/history/material"

    fun getSaveDir(path: String): NooyFile {
        val key = Md5Util.INSTANCE.byteArray2HexString(MessageDigest.getInstance("MD5").digest(path.toByteArray()))
        return NooyFile("$historyDir/$key", false)
    }

    /**
     * 按时间从新到旧列出历史版本
     */
    fun listHistory(path: String): List<NooyFile> {
        val dir = getSaveDir(path).realFile!!
        return (dir.listFiles() ?: emptyArray())
            .filter { it.isFile }
            .sortedByDescending { it.lastModified() }
            .map { NooyFile(it.absolutePath, false) }
    }

    fun putHistory(path: String, material: BaseMaterial<*, *>) {
        val source = VirtualFile(path)
        if (!source.exists()) return
        val dir = getSaveDir(path).realFile!!.apply { mkdirs() }
        val name = path.substringAfterLast("/")
        File(dir, "${System.currentTimeMillis()}_$name").writeBytes(source.readBytes())
    }
}
