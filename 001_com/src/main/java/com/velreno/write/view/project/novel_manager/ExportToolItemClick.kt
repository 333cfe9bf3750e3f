/*
 * Export click handler that forwards the clicked view to the novel manager view's export.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View

class ExportToolItemClick(private val view: NovelManagerView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        view.export(it)
    }
}
