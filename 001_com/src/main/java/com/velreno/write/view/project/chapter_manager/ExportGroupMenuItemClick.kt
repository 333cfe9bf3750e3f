/*
 * Click handler that runs exportGroup with BookUtil's multi-document group exporter and its output
 * directory, ignoring the clicked view.
 */
package com.velreno.write.view.project.chapter_manager

import android.view.View
import com.velreno.write.common.utils.core.BookUtil

internal class ExportGroupMenuItemClick(private val exportGroup: ExportGroupAction) : (View) -> Unit {
    override fun invoke(it: View) {
        exportGroup.invoke(BookUtil::exportGroupMultiDoc, BookUtil.multiDocOutDir)
    }
}
