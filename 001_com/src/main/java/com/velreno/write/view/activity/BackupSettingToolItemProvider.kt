/*
 * Builds the settings tool item for BackupActivity. Each invoke returns a new ToolItem whose click
 * starts BackupSettingActivity and records the click.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.activity.setting.BackupSettingActivity

internal class BackupSettingToolItemProvider(val activity: BackupActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        // The label given to recordClick matches the item title, so the statistic is keyed by the
        // visible text.
        return ToolItem(
            "备份设置",
            activity.loadDrawable(R.drawable.ic_setting),
            onClick = {
                activity.startActivity(BackupSettingActivity::class.java)
                DataStatisticsHelper.recordClick("备份设置")
            }
        )
    }

}
