/*
 * Turns off the editor's scroll-to-child, then passes it the keyboard height, the bottom action
 * row's laid-out height and whether the keyboard is showing, so it can recompute its bottom
 * padding.
 */
package com.velreno.write.view.project.write

import android.widget.LinearLayout
import com.velreno.write.R
import com.velreno.write.view.project.chapter_editor.plain.IChapterEditor

internal fun hideSplitWindowAction(editor: IChapterEditor, page: NooyChapterEditPage) {
    editor.disableScrollToChild = true
    editor.onPageBottomPaddingChanged(page.keyboardHeight, page.findViewById<LinearLayout>(R.id.bottomActionRoot).height, isKeyboardShowing = page.isKeyboardShowing())
}
