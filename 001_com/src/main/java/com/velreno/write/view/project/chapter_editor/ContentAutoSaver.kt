/*
 * A no-argument task that saves the chapter through the editor's save method and reacts to what
 * the save callback receives. A non-null value is treated as a failure: a message dialog shows its
 * message and offers two buttons. One copies the chapter text from the contentEt field to the
 * clipboard, and the other only closes the dialog.
 */
package com.velreno.write.view.project.chapter_editor

import android.content.ClipData
import app.view.showToastMessage
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.view.dialog.NooyDialog
import org.jetbrains.anko.clipboardManager

class ContentAutoSaver(private val editor: ChapterEditorViewNew) : () -> Unit {
    override fun invoke() {
        editor.save {
            if (it != null) {
                val context = editor.context
                NooyDialog.showMessage(
                    context,
                    "章节保存失败",
                    "当前章节自动保存失败，请关闭该弹窗后尝试重新编辑，看是否依然出现此提示，若依然出现此提示请手动【复制】章节内容，然后在最近任务中杀死笔落后重启。${it.message}",
                    "复制章节",
                    {
                        // Inside each button handler, it is the dialog passed to that handler, and
                        // it shadows the save result.
                        it.dismiss()
                        val cm = editor.context.clipboardManager
                        // The whole current editor text is copied as plain text, so the user can
                        // paste the chapter somewhere else.
                        cm.setPrimaryClip(
                            ClipData.newPlainText(
                                "笔落写作",
                                editor.findViewById<QuillEditText>(R.id.contentEt).textString
                            )
                        )
                        editor.showToastMessage("章节内容复制成功")
                    },
                    "关闭窗口",
                    {
                        it.dismiss()
                    }
                )
            }
            editor.logDebug("自动保存成功")
        }
    }
}
