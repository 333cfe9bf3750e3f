/*
 * Serves as a dialog confirm callback: it closes the dialog, deletes the selected collections
 * through the activity's view model on the IO dispatcher, then shows a toast and dispatches a
 * settings-changed router event.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import app.context.showCustomToast
import com.velreno.router.Router
import com.velreno.write.common.utils.extensions.asyncUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteConfirmAction(private val activity: SensitiveCollectionListActivity, private val selected: HashSet<SensitiveWordCollection>) : (Dialog)->Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        activity.asyncUi {
            withContext(Dispatchers.IO) {
                // withContext suspends until the deletion returns, so the toast and event below
                // never run before it finishes.
                activity.viewModel.deleteCollection(selected)
            }
            activity.showCustomToast("删除完成")
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
        }
    }
}
