/*
 * Moves the selected words into the collection at itemPosition of list on the IO dispatcher, then,
 * back on the caller's context, broadcasts the settings-changed event and shows a completion
 * toast.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.router.Router
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection

import app.context.showCustomToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun moveWordsToCollectionAndNotify(activity: SensitiveCollectionDetailActivity, list: List<SensitiveWordCollection>, itemPosition: Int, selected: Set<SensitiveWord>) {
    withContext(Dispatchers.IO) {
        // itemPosition must be a valid index of list; otherwise the lookup throws before anything
        // moves.
        activity.viewModel.moveWordsToCollection(list[itemPosition].id, selected)
    }
    Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
    showCustomToast(activity, "移动完成")
}
