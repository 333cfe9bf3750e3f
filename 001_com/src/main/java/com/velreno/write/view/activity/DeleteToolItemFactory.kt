/*
 * Builds the delete tool item, whose tap simply forwards to the activity's delete() with no
 * handling here.
 */
package com.velreno.write.view.activity

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class DeleteToolItemFactory(private val activity: BackupActivity) : ()->ToolItem {
    override fun invoke()= ToolItem("删除", loadDrawable(activity,R.drawable.ic_delete)) {
        activity.delete()
    }
}
