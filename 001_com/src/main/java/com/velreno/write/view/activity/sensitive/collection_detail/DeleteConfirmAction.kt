/*
 * Confirm handler for deleting the selected words: it closes the dialog, deletes them through the
 * view model off the UI thread, then fires a settings-changed event and shows a toast.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWord
import android.app.Dialog
import com.velreno.router.Router
import com.velreno.write.common.utils.extensions.asyncUi
import app.context.showToastMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteConfirmAction(private val activity: SensitiveCollectionDetailActivity, private val selected: HashSet<SensitiveWord>) : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        activity.asyncUi {
            // The event and the toast wait until this IO block returns.
            withContext(Dispatchers.IO) {
                activity.viewModel.deleteWords(selected)
            }
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
            showToastMessage(activity, "删除成功")
        }
    }
}
