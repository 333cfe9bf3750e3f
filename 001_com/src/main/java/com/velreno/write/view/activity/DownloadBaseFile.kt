/*
 * Downloads a base package resource through BackupManager and reports progress to the dialog
 * through BaseDownloadCallback; the result is the file or null.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.thegrizzlylabs.sardineandroid.DavResource
import java.io.File

fun downloadBaseFile(
    activity: BackupActivity,
    baseDavRes: DavResource,
    progressBar: NooyProgressDialog
): File? {
    return BackupManager.downloadCloudRes(
        baseDavRes,
        BaseDownloadCallback(activity, progressBar)
    )
}
