/*
 * Runs TextCommandEditorViewGlobalSaveTask on a new thread, off the caller's thread.
 */
package com.velreno.write.view.project.text_command_list

object TextCommandEditorViewGlobalSaveRunner : Runnable {
    override fun run() {
        Thread(TextCommandEditorViewGlobalSaveTask).start()
    }
}
