/*
 * Confirms an import by closing the prompt and then, in a UI coroutine, showing a loading dialog
 * while the view model adds the words on the IO dispatcher.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

import com.velreno.router.Router
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportConfirmListener(private val activity: SensitiveCollectionDetailActivity, private val words: Set<String>):(Dialog)->Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        activity.asyncUi {
            val loadingDialog = NooyDialog.showLoadingDialog(activity, "正在导入敏感词")
            withContext(Dispatchers.IO) {
                activity.viewModel.addWords(words)
            }
            // This runs back on the UI context after the IO work returns; if addWords throws,
            // neither the event nor the loading dismissal happens.
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
            loadingDialog.dismiss()
        }
    }
}
