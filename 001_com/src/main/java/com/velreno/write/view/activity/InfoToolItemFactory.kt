/*
 * Builds the details tool item, whose tap only forwards to the activity's info() method and
 * nothing else.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class InfoToolItemFactory(private val activity: BackupActivity) : ()->ToolItem {
    override fun invoke()= ToolItem("详情", loadDrawable(activity,R.drawable.ic_info)) {
        activity.info()
    }
}
