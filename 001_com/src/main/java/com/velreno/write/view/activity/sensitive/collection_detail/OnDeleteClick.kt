/*
 * Click handler that shows a confirmation dialog. On confirm, it runs DeleteDoneUi on the IO
 * dispatcher, then shows a toast and finishes the activity.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.view.View
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import app.context.showToastMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnDeleteClick(private val activity: SensitiveCollectionDetailActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Cancel is handled by OnDeleteCancel, and this lambda handles confirm.
        NooyDialog.showMessage(activity, "删除敏感词集", "您确定要删除这个敏感词集吗？", "取消", OnDeleteCancel(), "确定", {
            it.dismiss()
            activity.asyncUi {
                withContext(Dispatchers.IO) {
                    DeleteDoneUi(activity).invoke()
                }
                showToastMessage(activity, "删除完成")
                // Runs only after the IO work has completed.
                activity.finish()
            }
        })
    }
}
