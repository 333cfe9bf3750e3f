/*
 * Builds the "新建" tool item with an add icon. Tapping it asks the activity to create a
 * sensitive-word collection and passes a callback that opens the detail activity with the new
 * collection's id under "collectionId".
 */
package com.velreno.write.view.activity.sensitive.collection_list

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.view.activity.sensitive.collection_detail.SensitiveCollectionDetailActivity

class NewToolItemProvider(private val activity: SensitiveCollectionListActivity) : Function0<ToolItem> {
    override fun invoke(): ToolItem {
        return ToolItem("新建", loadDrawable(activity, R.drawable.ic_add)) {
            activity.createSensitiveCollection {
                activity.startActivity(
                    SensitiveCollectionDetailActivity::class.java,
                    "collectionId" to it.id
                )
            }
        }
    }
}
