/*
 * Click handler handing the export action the txt-chapter exporter and BookUtil's singleTxtOutDir,
 * ignoring the clicked view.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ExportChapterTxtClick(private val exportAction: ExportChapterAction) : (View) -> Unit {
    override fun invoke(it: View) {
        exportAction(
            ExportChapterTxtRef(BookUtil), BookUtil.singleTxtOutDir
        )
    }
}
