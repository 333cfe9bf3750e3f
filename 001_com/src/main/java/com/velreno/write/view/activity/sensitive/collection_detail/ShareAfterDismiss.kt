/*
 * Dialog callback bound to an activity and a file. It dismisses the dialog first, then passes that
 * activity and file to the share helper.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog
import com.velreno.write.common.utils.ShareUtils
import java.io.File

/** 取消弹窗，然后分享文件 */
internal class ShareAfterDismiss(
    private val activity: SensitiveCollectionDetailActivity,
    private val aimFile: File
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        ShareUtils.shareFile(activity, aimFile)
    }
}
