package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.asyncUi
import app.context.loadDrawable
import app.context.showToastMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensitiveCollectionListActivity :
    TabItemActivity<SensitiveCollectionAdapter, SensitiveCollectionListViewModel>(sensitiveCollectionLayout) {

    /**
     * Lazy so loadDrawable runs on first use, once the activity has a context, not during
     * construction.
     */
    private val mergeItem by lazy {
        ToolItem("合并", loadDrawable(R.drawable.ic_merge)) {
            merge()
        }
    }

    private val renameItem by lazy {
        ToolItem("重命名", loadDrawable(R.drawable.ic_edit)) {
            rename()
        }
    }

    // Merges the selected collections into the one picked at itemPosition.
    private fun SensitiveCollectionListActivity.mergeSelected(
        itemString: String,
        itemPosition: Int,
        selected: ArrayList<SensitiveWordCollection>
    ) {
        asyncUi(this) {
            // itemPosition indexes into selected, so the merge target is always one of the
            // selected collections and must be within its bounds.
            val collection = selected[itemPosition]
            viewModel.mergeCollection(selected, collection)
            showToastMessage("合并完成!")
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
        }
    }

    // Renames the collection unless another collection already uses the new name.
    private fun SensitiveCollectionListActivity.onRename(
        dialog: Dialog,
        strings: Array<String>,
        selected: SensitiveWordCollection
    ) {
        val newName = strings[0]
        if (newName.isEmpty()) {
            showToastMessage("名称不能为空")
            return
        }
        // Dismissed only after the empty check, so an empty name leaves the dialog open for
        // correction.
        dialog.dismiss()
        asyncUi(this) {
            val existedCollection = withContext(Dispatchers.IO) {
                viewModel.getCollectionByName(newName)
            }
            // A match whose id equals the selected collection is the collection itself, so
            // renaming to its current name still goes through.
            if (existedCollection != null && existedCollection.id != selected.id) {
                showToastMessage("已有该名称的敏感词集存在")
            } else {
                withContext(Dispatchers.IO) {
                    viewModel.renameCollection(selected, newName)
                }
                showToastMessage("重命名完成")
                adapter.notifyDataSetChanged()
            }
        }
    }
}
