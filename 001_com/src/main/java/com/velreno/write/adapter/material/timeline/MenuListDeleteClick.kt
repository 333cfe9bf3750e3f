/*
 * Delete item of the event menu: records the click, refuses deletion when the time point holds
 * only one event, and otherwise opens a confirm dialog whose cancel button dismisses it and whose
 * confirm button runs MenuListDeleteConfirm.
 */
package com.velreno.write.adapter.material.timeline

import android.view.View
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import app.view.showToastMessage

class MenuListDeleteClick(
    private val point: TimePoint,
    private val view: View,
    private val adapter: AdapterTimeline,
    private val event: TimelineEvent
) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("timeline/eventMenu/delete")
        // Each time point keeps at least one event, so the toast reports this and no dialog opens.
        if (point.events.size == 1) {
            view.showToastMessage("无法删除，每个时间点至少要有一个事件")
            return
        }
        NooyDialog.showMessage(view.context,
            "删除事件",
            "确定要删除该事件吗？",
            "取消",
            MenuListDismissDialog,
            "确定",
            MenuListDeleteConfirm(adapter, point, event)
        )
    }
}
