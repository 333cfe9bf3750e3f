/*
 * A click handler that exports the held books with exportBookMultiTxt into multiTxtOutDir, with no
 * word-count limit.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class ExportMultiTxtClick(private val exportBooks: ExportBooks) : (View) -> Unit {
    override fun invoke(it: View) {
        exportBooks(BookUtil::exportBookMultiTxt, BookUtil.multiTxtOutDir)
    }
}
