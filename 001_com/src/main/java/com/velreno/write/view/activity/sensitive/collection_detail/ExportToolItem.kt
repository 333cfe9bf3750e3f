/*
 * Builds the toolbar entry for exporting; as a () -> ToolItem, each call creates a fresh item.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class ExportToolItem(private val activity: SensitiveCollectionDetailActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        // Clicking defers to the activity's exportAll.
        return ToolItem(
            "导出",
            activity.loadDrawable(R.drawable.ic_export),
            onClick = { activity.exportAll() },
        )
    }
}
