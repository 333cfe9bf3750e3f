/*
 * Sort choices for two lists, each with its own sort method and reversal flag, stored as JSON in
 * one file. The instance is parsed once on first access, with defaults when the file is missing or
 * unreadable, and save writes it back.
 */
package com.velreno.write.common.setting

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 设定集与灵感列表的排序方式。
 */
class MaterialSetting {
    var sortMethod = SortMethod.ByName
    var listReversed = false
    var inspirationSortMethod = SortMethod.ByUpdateTime
    var inspirationListReversed = false

    enum class SortMethod {
        ByName, ByCreateTime, ByUpdateTime
    }

    fun save() {
        val file = File(DataPaths.MATERIAL_SETTING_PATH)
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(this))
    }

    companion object {
        val instance: MaterialSetting by lazy {
            try {
                gson.fromJson(File(DataPaths.MATERIAL_SETTING_PATH).readText(), MaterialSetting::class.java)
                    ?: MaterialSetting()
            } catch (e: Exception) {
                MaterialSetting()
            }
        }
    }
}
