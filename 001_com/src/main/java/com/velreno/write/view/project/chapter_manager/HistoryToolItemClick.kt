/*
 * Click handler that calls showHistory on the chapter manager view, whatever view was clicked.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View

internal class HistoryToolItemClick(private val view: ChapterManagerView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.showHistory()
    }
}
