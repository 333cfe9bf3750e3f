/*
 * Imports the parsed words into a newly created collection, keyed by that collection's id. It
 * shows a loading dialog, runs addWords off the main thread, then dismisses the dialog and
 * dispatches a settings-changed event.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.router.Router
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportIntoNewCollectionAction(private val owner: CreateNamedCollectionAction, private val collection: SensitiveWordCollection) {
    suspend fun importWords() {
        val dialog = NooyDialog.showLoadingDialog(owner.owner.owner.owner, "正在导入敏感词")
        // addWords runs on Dispatchers.IO; withContext returns to the caller's context before the
        // dialog is touched.
        withContext(Dispatchers.IO) {
            owner.owner.owner.owner.viewModel.addWords(
                owner.owner.words,
                collection.id
            )
        }
        // Reached only if addWords returns normally; an exception skips both the dismissal and the
        // event.
        dialog.dismiss()
        Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
    }
}
