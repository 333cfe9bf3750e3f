/*
 * Imports the parsed words into the existing collection at the picked position. It uses the same
 * loading-dialog, IO and event steps as the new-collection path.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.router.Router
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportToCollectionAction(private val owner: CollectionPickedAction, private val itemPosition: Int) {
    suspend fun importWords() {
        val dialog = NooyDialog.showLoadingDialog(owner.owner.owner.owner, "正在导入敏感词")
        withContext(Dispatchers.IO) {
            owner.owner.owner.owner.viewModel.addWords(
                owner.owner.words,
                owner.owner.owner.owner.adapter.get(itemPosition).id
            )
        }
        dialog.dismiss()
        Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
    }
}
