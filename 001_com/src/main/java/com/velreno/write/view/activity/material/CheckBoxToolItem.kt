/*
 * Builds the checkbox-list toolbar entry, with its label, an activity-loaded icon, and a click
 * handler that holds this builder.
 */
package com.velreno.write.view.activity.material

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

internal class CheckBoxToolItem(val activity: TextMaterialEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem("选择框", loadDrawable(activity, R.drawable.ic_check_box), onClick = CheckBoxToolItemClick(this))
    }
}
