package com.velreno.write.common.utils.material

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.impl.MaterialDirInfo

object MaterialUtils {
    const val DIR_INFO_FILE_NAME = ".info"

    /**
     * 读取文件夹信息，没有信息文件或无法解析时名称为空
     */
    fun getDirInfo(dir: SyvaFenFile): MaterialDirInfo {
        val infoFile = dir.getChildFile(DIR_INFO_FILE_NAME)
        return try {
            if (infoFile.exists()) gson.fromJson(infoFile.readText(), MaterialDirInfo::class.java) ?: MaterialDirInfo()
            else MaterialDirInfo()
        } catch (e: Exception) {
            MaterialDirInfo()
        }
    }

    fun saveDirInfo(dir: NooyFile, info: MaterialDirInfo) {
        dir.getChildFile(DIR_INFO_FILE_NAME).writeText(gson.toJson(info))
    }
}
