/*
 * Builds the history tool item; each invoke makes a new ToolItem, loading the icon again and
 * wrapping this provider in a fresh ShowHistoryClick.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class ShowHistoryToolProvider(val activity: InspirationEditActivity) : () -> ToolItem {
    override fun invoke() = ToolItem(
            title = "历史版本",
            icon = loadDrawable(activity, R.drawable.ic_history),
            onClick = ShowHistoryClick(this)
    )
}
