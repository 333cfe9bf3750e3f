/*
 * Runnable that makes the editor view post its editor exception when run.
 */
package com.velreno.write.view.project.write

class LoadingErrorRunnable(
    val editorView: NooyQuillEditorView,
) : Runnable {
    override fun run() {
        editorView.postEditorException()
    }
}
