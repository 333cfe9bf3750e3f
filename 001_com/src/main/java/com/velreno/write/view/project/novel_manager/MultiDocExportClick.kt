/*
 * Multi-document export click that passes the multi-doc exporter and its output directory to the
 * view's Export1 callback.
 */
package com.velreno.write.view.project.novel_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

class MultiDocExportClick(
    private val exportBooks: NovelManagerView.Export1
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        exportBooks(
            BookUtil::exportBookMultiDoc,
            BookUtil.getMultiDocOutDir()
        )
    }
}
