/*
 * Builds the ordered-list toolbar item, passing this factory to its click listener so the listener
 * can reach the activity and its editor.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class ListOrderedToolFactory(val activity: InspirationEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "有序列表",
            activity.loadDrawable(R.drawable.ic_list_ordered),
            onClick = ListOrderedClickListener(this@ListOrderedToolFactory)
        )
    }

}
