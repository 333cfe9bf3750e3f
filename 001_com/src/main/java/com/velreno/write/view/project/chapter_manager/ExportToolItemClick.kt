/*
 * Click handler that passes the clicked view on to the chapter manager view's export method.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View

internal class ExportToolItemClick(private val view: ChapterManagerView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.export(it)
    }
}
