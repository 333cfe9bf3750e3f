package com.velreno.write.view.project.write

import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.setting.TextCommandSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.core.BookUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun NooyEditorPresenter.loadTextCommand1() {
    // Both maps are cleared even when text commands are off, so the view then receives an empty
    // map.
    view.clearPendingReplaceMap()
    view.clearImmediateReplaceMap()
    loadIndent()
    val funcMap = HashMap<String, NooyFunction>()
    if (editorSetting.useTextCommand) {
        TextCommandSetting.globalCommands.forEach {
            if (!it.hidden) {
                // Global commands go in first, so a book command with the same inputCode replaces
                // them; a missing inputCode maps to the empty key.
                funcMap[it.params["inputCode"] as String? ?: ""] = it
            }
        }
        if (book != null) {
            BookUtil.loadTextCommandList(book!!).forEach {
                if (!it.hidden) {
                    funcMap[it.params["inputCode"] as String? ?: ""] = it
                }
            }
        }
    }
    // Not awaited: this returns before the view gets the map.
    GlobalScope.launch(Dispatchers.Main) {
        view.onImmediateReplaceMapLoaded(funcMap)
    }
}
