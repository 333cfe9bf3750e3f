/*
 * Loads the sensitive-word collections on the IO dispatcher, then shows their names in a list
 * menu. The chosen row goes to a MoveToCollectionSelectCallback that holds the same list, so menu
 * positions index straight into it.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * moveTo 协程：准备并调用弹窗
 */
internal suspend fun SensitiveCollectionDetailActivity.moveToCollection(
    selected: HashSet<SensitiveWord>,
    scope: CoroutineScope
) {
    // withContext suspends until loading finishes, so the dialog appears only once the list is
    // ready.
    val list = withContext(Dispatchers.IO) { viewModel.loadSensitiveCollectionList() }
    NooyDialog.showListMenu(
        this,
        "选择目标敏感词集",
        onItemSelected = MoveToCollectionSelectCallback(this, scope, list),
        items = list.map { it.name }
    )
}
