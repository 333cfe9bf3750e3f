/*
 * Builds a tool item with the ic_share icon whose click calls share() on the given BackupActivity;
 * each invoke returns a new ToolItem.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class ShareToolItemFactory(val activity: BackupActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "分享",
            loadDrawable(activity, R.drawable.ic_share),
            onClick = {
                activity.share()
            }
        )
    }
}
