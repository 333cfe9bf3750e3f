/*
 * Dialog button action that closes the dialog, copies the editor's contentEt text to the clipboard
 * as plain text, then shows a toast.
 */
package com.velreno.write.view.project.chapter_editor.plain

import android.app.Dialog
import android.content.ClipData
import com.velreno.write.R
import org.jetbrains.anko.clipboardManager

class CopyChapterContentAction(private val plain: ChapterEditorPlain) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        plain.context.clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                "笔落写作",
                plain.findViewById<PlainEditText>(R.id.contentEt).text
            )
        )
        plain.toast("章节内容复制成功")
    }
}
