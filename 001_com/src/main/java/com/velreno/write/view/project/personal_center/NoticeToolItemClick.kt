/*
 * Click handler that opens the latest notice in a dialog, or shows a toast when NoticeManager has
 * none.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import app.view.showToastMessage
import com.velreno.write.utils.NoticeManager

object NoticeToolItemClick : (View) -> Unit {
    override fun invoke(it: View) {
        // The elvis returns right after the toast, so no dialog opens.
        val notice = NoticeManager.latestNotice ?: return it.showToastMessage("暂无通知")
        NoticeManager.showNoticeDialog(it.context, notice)
    }
}
