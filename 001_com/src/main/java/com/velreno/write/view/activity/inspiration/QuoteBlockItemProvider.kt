/*
 * Builds the blockquote tool item for InspirationEditActivity; its click handler gets this
 * provider and reaches the activity through it.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class QuoteBlockItemProvider(val activity: InspirationEditActivity) : () -> ToolItem {
    override fun invoke() = ToolItem(
            title = "引用",
            icon = loadDrawable(activity, R.drawable.ic_quote),
            onClick = QuoteBlockItemClick(this)
    )
}
