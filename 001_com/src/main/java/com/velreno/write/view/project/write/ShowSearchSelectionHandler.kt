/*
 * Takes a Selection and applies its index and length to the chapter editor, reached through the
 * panel runnable.
 */
package com.velreno.write.view.project.write

import com.velreno.aquill.entity.Selection

class ShowSearchSelectionHandler(private val panelRunnable: ShowSearchPanelRunnable) : (Selection) -> Unit {

    override fun invoke(sel: Selection) {
        panelRunnable.editor.chapterEditorView.setSelection(sel.index, sel.length)
    }

}
