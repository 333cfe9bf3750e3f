/*
 * Keeps the global text command list in memory. The list loads from textCommands.json in the
 * setting folder on first access. A missing, unparseable or null file gives an empty list. Changes
 * stay in memory until save writes the list back.
 */
package com.velreno.write.common.setting

import com.google.gson.reflect.TypeToken
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 全局文字指令（各书籍自己的指令由BookUtil存取）
 */
object TextCommandSetting {
    private val file get() = File(DataPaths.SETTING_DIR, "textCommands.json")

    val globalCommands: ArrayList<NooyFunction> by lazy {
        try {
            gson.fromJson<ArrayList<NooyFunction>>(file.readText(), object : TypeToken<ArrayList<NooyFunction>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: arrayListOf()
    }

    fun save() {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(globalCommands))
    }
}
