/*
 * Select-all callback that calls selectAll on the novel manager view found inside the toolbar.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.R

class SelectAllAction(private val toolbar: NovelManagerWithToolbar) : () -> Unit {
    override fun invoke() {
        (toolbar.findViewById(R.id.novelManagerView) as NovelManagerView).selectAll()
    }
}
