/*
 * Saves the global text command settings, on the thread that TextCommandEditorViewGlobalSaveRunner
 * starts.
 */
package com.velreno.write.view.project.text_command_list

import com.velreno.write.common.setting.TextCommandSetting

object TextCommandEditorViewGlobalSaveTask : Runnable {
    override fun run() {
        TextCommandSetting.save()
    }
}
