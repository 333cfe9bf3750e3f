/*
 * Click handler that hands the export action the doc-chapter exporter and BookUtil's
 * singleDocOutDir, ignoring the clicked view.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ExportChapterDocClick(private val exportAction: ExportChapterAction) : (View) -> Unit {
    override fun invoke(it: View) {
        exportAction(
            ExportChapterDocRef(BookUtil), BookUtil.singleDocOutDir
        )
    }
}
