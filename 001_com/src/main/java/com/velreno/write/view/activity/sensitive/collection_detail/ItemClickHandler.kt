/*
 * Handles taps on sensitive-word rows in the collection detail screen. In select mode it toggles
 * the tapped row and notifies listeners; otherwise it opens an input dialog to rename the word,
 * checks off the main thread for another word with the same text, saves through the activity's
 * view model, then broadcasts a settings-changed event and rebinds the row.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import com.velreno.router.Router
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemClickHandler(private val activity: SensitiveCollectionDetailActivity) :
    (RecyclerView, SensitiveWord, Int) -> Unit {
    /**
     * 敏感词点击 handler
     * 如果在编辑模式中，则为单选勾选
     */
    override fun invoke(recyclerView: RecyclerView, item: SensitiveWord, position: Int) {
        if (activity.adapter.isInSelectMode()) {
            activity.adapter.toggleItemSelectStatus(position)
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
            activity.onSelectChanged()
        } else {
            NooyDialog.showInput(
                activity,
                "修改敏感词",
                hint = "新内容",
                defaultContent = item.text,
                onOkClick = { dialog, strings ->
                    if (strings[0].isEmpty()) {
                        // Returning before dismiss keeps the dialog open so the user can enter
                        // text.
                        activity.showToastMessage("内容不能为空")
                        return@showInput
                    }
                    activity.asyncUi {
                        val w = withContext(Dispatchers.Default) {
                            activity.viewModel.getWordByText(strings[0])
                        }
                        // A match with the same id is this item itself, so saving unchanged text
                        // is allowed.
                        if (w != null && w.id != item.id) {
                            activity.showToastMessage("该敏感词已存在")
                            return@asyncUi
                        }
                        dialog.dismiss()
                        // The item is changed in place, so the rebind at the end shows the new
                        // text.
                        item.text = strings[0]
                        withContext(Dispatchers.Default) {
                            activity.viewModel.updateWord(item)
                        }
                        Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
                        activity.showToastMessage("修改成功")
                        activity.adapter.notifyItemChanged(position)
                    }
                }
            )
        }
    }

}
