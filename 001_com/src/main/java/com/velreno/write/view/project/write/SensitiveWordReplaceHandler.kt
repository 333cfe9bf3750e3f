/*
 * Dialog callback that replaces a given word in the current chapter text with the first dialog
 * result. Input that is invalid keeps the dialog open. Valid input rewrites the editor text while
 * scrolling is briefly held off, then opens review mode through a router event.
 */
package com.velreno.write.view.project.write

import android.app.Dialog
import com.velreno.router.Router
import com.velreno.write.common.utils.extensions.asyncUi
import kotlinx.coroutines.delay

class SensitiveWordReplaceHandler(
    private val editor:NooyQuillEditorViewNew,
    private val word:String
):((android.app.Dialog , Array<String>)->Unit){
    override fun invoke(dialog: Dialog, results: Array<String>) {
        val new = results[0]
        // Returning before dismiss keeps the dialog open so the user can edit the entry.
        if (new.isEmpty()) {
            editor.toast("替换的词语不能为空")
            return
        }
        if (new == word) {
            editor.toast("替换的词语不能跟原词一样")
            return
        }
        dialog.dismiss()
        var text = editor.chapterEditorView.getText()
        // Case-sensitive and replaces every match, e.g. "cat" to "dog" turns "cat Cat cat" into
        // "dog Cat dog".
        text = text.replace(word, new, false)
        // Both are switched off before setText so the view does not jump. The coroutine switches
        // them back on about 36 ms later.
        editor.chapterEditorView.disableScrollToChild = true
        editor.chapterEditorView.contentEditor.isBringPointIntoViewDisabled = true
        editor.asyncUi {
            delay(36)
            editor.chapterEditorView.disableScrollToChild = false
            editor.chapterEditorView.contentEditor.isBringPointIntoViewDisabled = false
        }
        editor.chapterEditorView.contentEditor.setText(text)
        Router.dispatchEvent("events/editor/openReviewMode")
    }

}
