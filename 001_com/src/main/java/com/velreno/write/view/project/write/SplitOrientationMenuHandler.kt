/*
 * Used as a menu click handler, it switches the editor's split layout to the given orientation,
 * with HORIZONTAL as the default. It also recalculates the bottom padding and, 50 ms later, the
 * editor's scroll offset.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SplitLayout
import kotlinx.coroutines.delay

class SplitOrientationMenuHandler(val editorView: NooyQuillEditorViewNew, val orientation: Int = SplitLayout.HORIZONTAL) : (View) -> Unit {

    override fun invoke(it: View) {
        // The orientation is written to the layout, the saved setting and the editor state together,
        // so all three stay in agreement.
        editorView.findViewById<SplitLayout>(R.id.contentSplitLayout).setOrientation(orientation)
        // HORIZONTAL hands editCommonSetting the Menu2 lambda, and any other value hands it the
        // Menu1 lambda.
        editCommonSetting(if (orientation == SplitLayout.HORIZONTAL) NooyQuillEditorViewNewSplitOrientationMenu2Lambda1 else NooyQuillEditorViewNewSplitOrientationMenu1Lambda1)
        editorView.editorState.setSplitWindowOrientation(orientation)
        // The padding is the keyboard height while the keyboard shows, otherwise the navigation
        // bar height.
        editorView.onBottomPaddingChanged(
            if (editorView.isKeyboardShowing) editorView.keyboardHeight else
                BaseActivity.navigationBarHeight
        )
        // The scroll offset is recalculated only after the orientation and padding changes above
        // have been applied.
        editorView.asyncUi {
            delay(50)
            editorView.chapterEditorView.calScrollYOffset()
        }
    }
}
