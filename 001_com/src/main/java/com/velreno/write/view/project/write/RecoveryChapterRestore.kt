/*
 * Dialog callback that writes the held content back into the chapter editor, then dismisses the
 * dialog and shows a success toast.
 */
package com.velreno.write.view.project.write

import android.app.Dialog
import android.widget.Toast

class RecoveryChapterRestore(val page: NooyChapterEditPage, val content: String) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        page.chapterEditorView.setChapterContent(content)
        it.dismiss()
        Toast.makeText(page.context, "还原成功", Toast.LENGTH_SHORT).show()
    }
}
