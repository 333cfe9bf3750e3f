/*
 * Builds the left-alignment toolbar entry, with its label, an activity-loaded icon, and a click
 * handler that holds this builder.
 */
package com.velreno.write.view.activity.material

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

internal class AlignLeftToolItem(val activity: TextMaterialEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("左对齐", loadDrawable(activity, R.drawable.ic_align_left), onClick = AlignLeftToolItemClick(this))
    }
}
