/*
 * Validates the word typed into a dialog and, when it is new, stores it through the activity's
 * view model, announces the change, confirms with a toast and closes the dialog. Only args[0] is
 * read.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog
import app.context.showToastMessage
import com.velreno.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddWordHandler(private val activity: SensitiveCollectionDetailActivity) : (Dialog, Array<String>) -> Unit {
        override fun invoke(d: Dialog, args: Array<String>) {
            val text = args[0]
            when {
                text.isEmpty() -> showToastMessage(activity, "敏感词不能为空")
                // Length counts UTF-16 chars, so a six-character word passes and a seven-character
                // one is rejected with a toast.
                text.length > 6 -> showToastMessage(activity, "敏感词长度不能超过6")
                else -> GlobalScope.launch(Dispatchers.Default) {
                    val query = withContext(Dispatchers.Default) { activity.viewModel.getWordByText(text) }
                    // A non-null lookup means the word already exists; returning early keeps the
                    // dialog open for editing.
                    if (query != null) {
                        showToastMessage(activity, "该敏感词已存在")
                        return@launch
                    }
                    activity.viewModel.addWord(text)
                    // Sent only after addWord returns, so subscribers see the stored word.
                    Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
                    showToastMessage(activity, "添加成功")
                    // Reached only on success; empty, too long or duplicate text leaves the dialog
                    // open.
                    d.dismiss()
                }
            }
        }
    }
