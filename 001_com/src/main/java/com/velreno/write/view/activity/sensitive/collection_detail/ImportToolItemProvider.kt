/*
 * Builds the tool item labelled 导入 with the import icon, whose click calls the activity's import
 * through ImportToolItemClickListener.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

import app.context.loadDrawable

class ImportToolItemProvider(private val activity: SensitiveCollectionDetailActivity):()->ToolItem {
    override fun invoke(): ToolItem {
        // Each call creates a new ToolItem and listener.
        return ToolItem("导入", loadDrawable(activity, R.drawable.ic_import), onClick = ImportToolItemClickListener(activity))
    }
}
