/*
 * Menu click handler that exports the selected groups through BookUtil.exportGroupSingleDoc into
 * BookUtil.singleDocOutDir.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ChapterManagerViewExportGroupPopupMenu3(
    private val export: ChapterManagerViewExportGroup1
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Unlike the other two handlers, this one passes true for isSingleDoc, and the clicked
        // View is unused.
        export(BookUtil::exportGroupSingleDoc, BookUtil.singleDocOutDir, true)
    }
}
