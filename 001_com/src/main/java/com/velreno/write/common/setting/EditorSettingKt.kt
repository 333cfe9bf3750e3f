/*
 * Gives access to the shared editor settings and an edit that changes them, writes them as JSON
 * and saves the current editor theme.
 */
@file:JvmName("EditorSettingKt")

package com.velreno.write.common.setting

import com.google.gson.Gson
import com.velreno.write.common.constants.DataPaths
import java.io.File

val editorSetting: EditorSetting
    get() = EditorSetting.Companion().instance

/**
 * On a top-level function this locks the file's class, so edits and file writes run one at a time.
 */
@Synchronized
fun editEditorSetting(block: EditorSetting.() -> Unit) {
    block.invoke(EditorSetting.Companion().instance)
    val file = File(DataPaths.EDITOR_SETTING_PATH)
    file.parentFile.mkdirs()
    file.writeText(Gson().toJson(EditorSetting.Companion().instance))
    EditorSetting.Companion().curEditorTheme.save()
}
