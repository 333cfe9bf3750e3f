package com.velreno.write.view.project.novel_manager

import com.velreno.write.R

/**
 * Looks up the manager view on every call. The cast throws if the id is missing.
 */
class ExitSelectModeAction(private val toolbar: NovelManagerWithToolbar) : () -> Unit {
    override fun invoke() {
        (toolbar.findViewById(R.id.novelManagerView) as NovelManagerView).exitSelectMode()
    }
}
