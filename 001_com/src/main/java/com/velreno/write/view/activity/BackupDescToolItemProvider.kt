/*
 * Builds the help tool item for BackupActivity. Clicking it opens the backup help page in
 * BrowserActivity and records a click under the item's own label.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.data_statistics.DataStatisticsHelper

internal class BackupDescToolItemProvider(val activity: BackupActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "备份帮助",
            activity.loadDrawable(R.drawable.ic_help),
            onClick = {
                BrowserActivity.openUrl(activity, "https://help.example/backup")
                DataStatisticsHelper.recordClick("备份帮助")
            }
        )
    }

}
