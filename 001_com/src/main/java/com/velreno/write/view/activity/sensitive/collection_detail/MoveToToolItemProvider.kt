/*
 * Supplies the toolbar entry labelled 移动至, with a move-arrow icon, whose click calls the
 * activity's moveTo.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

internal class MoveToToolItemProvider(
    private val activity: SensitiveCollectionDetailActivity
): () -> ToolItem {

    /**
     * Each call builds a new ToolItem and loads the drawable again.
     */
    override fun invoke(): ToolItem {
        return ToolItem("移动至", loadDrawable(activity, R.drawable.ic_move_arrow)) { activity.moveTo() }
    }
}
