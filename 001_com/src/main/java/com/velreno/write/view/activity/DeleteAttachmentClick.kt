/*
 * Click handler for the attachment box delete button: records a statistics click, then calls the
 * activity's deleteSelected.
 */
package com.velreno.write.view.activity

import android.view.View
import com.velreno.write.data_statistics.DataStatisticsHelper

internal class DeleteAttachmentClick(private val activity: AttachmentManageActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("attachmentBox/delete")
        activity.deleteSelected()
    }
}
