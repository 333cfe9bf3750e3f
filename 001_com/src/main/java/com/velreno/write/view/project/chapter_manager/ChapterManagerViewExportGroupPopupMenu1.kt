/*
 * Menu click handler that exports the selected groups through BookUtil.exportGroupSingleTxt into
 * BookUtil.singleTxtOutDir.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ChapterManagerViewExportGroupPopupMenu1(
    private val export: ChapterManagerViewExportGroup1
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The clicked View is unused, and isSingleDoc keeps its false default.
        export(BookUtil::exportGroupSingleTxt, BookUtil.singleTxtOutDir)
    }
}
