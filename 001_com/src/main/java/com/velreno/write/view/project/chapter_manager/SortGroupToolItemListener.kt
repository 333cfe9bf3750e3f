/*
 * Toolbar action that finds the chapter manager view inside the given toolbar and asks it to sort
 * groups.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.R

class SortGroupToolItemListener(private val toolbar: ChapterManagerWithToolbar) : (View) -> Unit {
    override fun invoke(toolActionItem: View) {
        toolbar.findViewById<ChapterManagerView>(R.id.chapterManagerView).sortGroup()
    }
}
