/*
 * Starts a new thread that saves the book's text command list.
 */
package com.velreno.write.view.project.text_command_list

class TextCommandEditorViewBookSaveRunner(
    val view: TextCommandEditorView
) : Runnable {
    override fun run() {
        Thread(TextCommandEditorViewBookSaveTask(this)).start()
    }
}
