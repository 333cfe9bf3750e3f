/*
 * Builds the export toolbar item, pairing its label and icon with a click that calls the
 * activity's export method.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class ExportToolItemProvider(private val activity: SensitiveCollectionListActivity) : () -> ToolItem {
    override fun invoke() = ToolItem("导出", loadDrawable(activity, R.drawable.ic_export)) {
        activity.export()
    }
}
