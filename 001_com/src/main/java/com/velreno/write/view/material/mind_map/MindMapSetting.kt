/*
 * Holds the mind map editor's Enter key action and two editable tool lists, one of them for split
 * windows, as a single shared instance loaded lazily from a JSON file in the settings directory.
 * Edits to the instance stay in memory until save() writes the whole object back as JSON.
 */
package com.velreno.write.view.material.mind_map

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 编辑主题时回车键的功能
 */
enum class MindMapEnterKeyAction {
    NewLine, CreateNode
}

/**
 * 思维导图编辑器的设置：回车键功能与工具栏（分屏时用另一组工具）
 */
class MindMapSetting {
    var enterKeyAction = MindMapEnterKeyAction.NewLine
    /**
     * Each list is a new mutable copy of the tool manager's defaults, so editing it leaves the
     * defaults unchanged.
     */
    val tools = MindMapToolManager.DEFAULT_FUNCTIONS.toMutableList()
    val splitWindowTools = MindMapToolManager.DEFAULT_SPLIT_WINDOW_FUNCTIONS.toMutableList()

    /**
     * 工具栏行数：菜单与 15 个工具，每行 8 个
     */
    val toolRowCount get() = 2

    fun save() {
        // Creates the settings directory first, so the first save works before the directory
        // exists.
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(this))
    }

    companion object {
        /**
         * A getter rather than a stored value, so a new File is built from the directory constant
         * on each access.
         */
        private val file get() = File(DataPaths.SETTING_DIR, "mindMapSetting.json")
        private val setting: MindMapSetting by lazy {
            try {
                // A missing or unreadable file and a failed parse both throw and become null. A
                // null parse result also falls through to a fresh default instance.
                gson.fromJson(file.readText(), MindMapSetting::class.java)
            } catch (e: Exception) {
                null
            } ?: MindMapSetting()
        }

        fun getInstance() = setting
    }
}
