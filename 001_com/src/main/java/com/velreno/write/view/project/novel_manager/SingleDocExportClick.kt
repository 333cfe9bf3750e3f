/*
 * Single-document export click that passes the single-doc exporter, its output directory and a
 * true flag, which the multi-doc click leaves out.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class SingleDocExportClick(
    private val exportBooks: NovelManagerView.Export1
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        exportBooks(
            BookUtil::exportBookSingleDoc,
            BookUtil.getSingleDocOutDir(),
            true
        )
    }
}
