/*
 * Turns each downloaded-and-total progress report from a base package download into an update of
 * the progress dialog.
 */
package com.velreno.write.view.activity

import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyProgressDialog

class BaseDownloadCallback(
    private val activity: BackupActivity,
    private val progressBar: NooyProgressDialog
) :
    (Int, Int) -> Unit {
    override fun invoke(downloaded: Int, total: Int) {
        // View.post runs the update on the UI thread, whichever thread calls invoke.
        activity.findViewById<RecyclerView>(R.id.backupList)
            .post(BaseDownloadProgressRunnable(downloaded, total, progressBar))
    }
}
