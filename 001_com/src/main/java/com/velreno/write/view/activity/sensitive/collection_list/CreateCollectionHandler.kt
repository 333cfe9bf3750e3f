/*
 * Validates a name typed into a dialog and, if it passes, creates a sensitive-word collection
 * through the activity's view model and hands the result to the callback. Checks run in order
 * (empty name, length, existing name), and the first one that fails shows a toast and leaves the
 * dialog open.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import app.context.showToastMessage
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.utils.extensions.asyncUi

class CreateCollectionHandler(
    private val activity: SensitiveCollectionListActivity,
    private val callback: (SensitiveWordCollection) -> Unit
) : Function2<Dialog, Array<String>, Unit> {
    override fun invoke(dialog: Dialog, strings: Array<String>) {
        activity.asyncUi {
            val name = strings[0]
            if (name.isEmpty()) {
                showToastMessage(activity, "名称不能为空")
                return@asyncUi
            }
            // A name of 12 characters passes, and one of 13 characters is rejected.
            if (name.length > 12) {
                showToastMessage(activity, "敏感词集名称不能超过12个字符")
                return@asyncUi
            }
            val viewModel = activity.viewModel
            if (viewModel.isCollectionExisted(name)) {
                showToastMessage(activity, "该敏感词集已存在！")
                return@asyncUi
            }
            callback(viewModel.createCollection(name))
            dialog.dismiss()
        }
    }
}
