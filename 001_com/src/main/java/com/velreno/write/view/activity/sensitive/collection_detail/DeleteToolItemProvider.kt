/*
 * Builds the delete entry for the tool menu, with a label and an icon, whose tap calls the
 * activity's delete method.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import app.context.loadDrawable

class DeleteToolItemProvider(private val activity: SensitiveCollectionDetailActivity) : Function0<ToolItem> {
    override fun invoke(): ToolItem {
        // Each invoke creates a new ToolItem.
        return ToolItem("删除", activity.loadDrawable(R.drawable.ic_delete)) {
            activity.delete()
        }
    }
}
