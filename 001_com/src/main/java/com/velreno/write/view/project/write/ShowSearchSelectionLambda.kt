/*
 * Moves the chapter editor's selection to the index and length of a search hit.
 */
package com.velreno.write.view.project.write

import com.velreno.aquill.entity.Selection

internal class ShowSearchSelectionLambda(private val editor: NooyQuillEditorViewNew) : (Selection) -> Unit {
    override fun invoke(it: Selection) {
        editor.chapterEditorView.setSelection(it.index, it.length)
    }
}
