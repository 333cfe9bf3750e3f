/*
 * A click handler that exports the held books with exportBookAsSingleTxt into singleTxtOutDir,
 * with no word-count limit.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ExportSingleTxtClick(private val exportBooks: ExportBooks) : (View) -> Unit {
    override fun invoke(it: View) {
        exportBooks(BookUtil::exportBookAsSingleTxt, BookUtil.singleTxtOutDir)
    }
}
