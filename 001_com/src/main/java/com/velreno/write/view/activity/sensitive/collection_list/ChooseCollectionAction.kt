/*
 * Second step for importing into an existing collection. It dismisses the import prompt and lists
 * the activity's adapter collection names in a menu. The user's pick is handed on to
 * CollectionPickedAction.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import com.velreno.write.common.view.dialog.NooyDialog

class ChooseCollectionAction(val owner: ImportSensitiveWordAction, val words: Set<String>) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        NooyDialog.showListMenu(
                owner.owner,
                "选择一个敏感词集",
                items = owner.owner.adapter.list.map { v -> v.name },
                onItemSelected = CollectionPickedAction(this)
        )
    }
}
