/*
 * A Runnable that, on the UI, recomputes the plain chapter editor's bottom padding from the
 * keyboard and the action bar.
 */
package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.view.project.chapter_editor.plain.ChapterEditorPlain

class SplitWindowHider(
    val editorView: NooyQuillEditorViewNew,
    val editor: ChapterEditorPlain
) : Runnable {

    override fun run() {
        editorView.asyncUi {
            // Scroll-to-child is turned off before the padding changes.
            editor.disableScrollToChild = true
            // This holds the keyboard height, which is passed along with the action bar's current
            // height.
            val isInputShown = editorView.keyboardHeight
            val actionRoot = editorView.findViewById<LinearLayout>(R.id.bottomActionRoot)
            editor.onPageBottomPaddingChanged(
                isInputShown, actionRoot.height,
                isKeyboardShowing = editorView.isKeyboardShowing
            )
        }
    }

}
