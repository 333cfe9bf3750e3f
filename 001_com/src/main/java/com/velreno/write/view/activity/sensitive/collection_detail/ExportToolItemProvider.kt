/*
 * Builds the tool item labelled 导出 with the export icon, whose click calls the activity's export
 * through ExportToolItemClickListener.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

import app.context.loadDrawable

class ExportToolItemProvider(private val activity: SensitiveCollectionDetailActivity):()->ToolItem {
    override fun invoke(): ToolItem {
        // Each call creates a new ToolItem and listener.
        return ToolItem("导出", loadDrawable(activity, R.drawable.ic_export),  onClick = ExportToolItemClickListener(activity))
    }
}
