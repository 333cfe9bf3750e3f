/*
 * Builds the decrease-indent toolbar entry: a label, an icon loaded through the activity, and a
 * click handler that reaches the activity through this builder.
 */
package com.velreno.write.view.activity.material

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

internal class IndentReduceToolItem(val activity: TextMaterialEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "减少缩进",
            loadDrawable(activity, R.drawable.ic_indent_reduce),
            onClick = IndentReduceToolItemClick(this)
        )
    }
}
