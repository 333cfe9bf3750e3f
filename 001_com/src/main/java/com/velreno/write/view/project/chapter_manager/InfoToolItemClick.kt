/*
 * Click handler that calls info on the chapter manager view, whatever view was clicked.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View

internal class InfoToolItemClick(private val view: ChapterManagerView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.info()
    }
}
