/*
 * Builds the import toolbar item, pairing its label and icon with a click that calls the
 * activity's sensitive-word import.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class ImportToolItemProvider(private val activity: SensitiveCollectionListActivity) : () -> ToolItem {
    override fun invoke() = ToolItem("导入", loadDrawable(activity, R.drawable.ic_import)) {
        activity.importSensitiveWord()
    }
}
