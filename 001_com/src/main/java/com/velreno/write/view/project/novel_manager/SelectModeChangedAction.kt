/*
 * Callback for a select-mode change that ignores the view argument and only moves the toolbar into
 * or out of select mode.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.view.SelectableListView

class SelectModeChangedAction(private val toolbar: NovelManagerWithToolbar) :
    (SelectableListView, Boolean) -> Unit {
    override fun invoke(view: SelectableListView, isEnterSelectMode: Boolean) {
        if (isEnterSelectMode) {
            toolbar.enterSelectMode()
        } else {
            toolbar.exitSelectMode()
        }
    }
}
