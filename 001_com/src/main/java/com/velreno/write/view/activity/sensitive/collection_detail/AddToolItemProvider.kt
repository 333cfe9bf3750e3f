/*
 * Supplies a toolbar item, built fresh on each call, with an add icon whose click calls the
 * activity's add method.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class AddToolItemProvider(private val activity: SensitiveCollectionDetailActivity) : () -> ToolItem {
    override fun invoke() =
        ToolItem("新增", loadDrawable(activity, R.drawable.ic_add)) { activity.add() }
}
