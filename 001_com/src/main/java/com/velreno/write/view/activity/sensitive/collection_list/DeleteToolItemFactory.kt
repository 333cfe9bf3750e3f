/*
 * Builds the delete entry for a tool bar, a labelled icon item whose click handler calls the
 * activity's delete method.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class DeleteToolItemFactory(private val activity: SensitiveCollectionListActivity) : ()-> ToolItem {
    override fun invoke(): ToolItem {
        val deleteTool = ToolItem(
            "删除",
            activity.loadDrawable(R.drawable.ic_delete)
        ) {
            activity.delete()
        }
        return deleteTool
    }
}
