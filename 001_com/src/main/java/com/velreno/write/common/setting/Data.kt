/*
 * Loose saved data with one lazily read instance. The file is parsed on first access, and a
 * missing or broken file gives a new Data. save writes that instance back, creating the folder if
 * needed.
 */
package com.velreno.write.common.setting

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 应用保存的零散数据，保存在 DataPaths.DATA_PATH。
 */
class Data {
    companion object {
        val instance: Data by lazy {
            try {
                gson.fromJson(File(DataPaths.DATA_PATH).readText(), Data::class.java) ?: Data()
            } catch (e: Exception) {
                Data()
            }
        }

        fun save() {
            val file = File(DataPaths.DATA_PATH)
            file.parentFile?.mkdirs()
            file.writeText(gson.toJson(instance))
        }
    }
}
