/*
 * Builds the toolbar item that lowers indent, passing this factory to its click listener so the
 * listener can reach the activity's editor.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class IndentReduceToolItemFactory(val activity: InspirationEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "减少缩进",
            activity.loadDrawable(R.drawable.ic_indent_reduce),
            onClick = IndentReduceClickListener(this@IndentReduceToolItemFactory)
        )
    }
}
