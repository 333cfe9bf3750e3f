/*
 * Handles a click on the replace button of a BookSearchDialog. It hides the keyboard and requires
 * at least one checked search result. It then starts a UI coroutine that reads the replacement
 * text and hands the checked set to the dialog's view model. An empty replacement first waits for
 * the user's answer in a message dialog.
 */
package com.velreno.write.view.dialog.search.book

import android.view.View
import android.widget.EditText
import app.context.showToastMessage
import app.view.hideKeyboard
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ReplaceClickListener(private val dialog: BookSearchDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        hideKeyboard(dialog.findViewById<EditText>(R.id.replaceEt))
        // With nothing checked, a toast is shown and no coroutine starts.
        if (dialog.adapter.checkSet.isEmpty()) {
            dialog.context.showToastMessage("请先选择要替换的内容")
            return
        }
        dialog.asyncUi {
            val replacement = dialog.findViewById<EditText>(R.id.replaceEt).text.toString()
            if (replacement.isEmpty()) {
                // true when the user cancels replacing with empty text
                val result = suspendCancellableCoroutine<Boolean> { con ->
                    NooyDialog.showMessage(
                        dialog.context,
                        "替换内容为空",
                        "该操作将会删除选中的搜索出的文本，确定吗？",
                        "取消",
                        { it.dismiss(); con.resumeWith(Result.success(true)) },
                        "确定",
                        { it.dismiss(); con.resumeWith(Result.success(false)) }
                    )
                }
                // Leaving here skips the replace call, so the checked text stays unchanged.
                if (result) return@asyncUi
            }
            // If the view model is null, nothing is replaced.
            dialog.viewModel?.replace(dialog.adapter.checkSet, replacement, dialog.searchUseRegex)
        }
    }
}
