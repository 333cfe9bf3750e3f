/*
 * Handles restoring a chapter from a history record. It closes the given dialog at once and opens
 * a confirmation. Cancel only closes the confirmation, while confirm replaces the editor text with
 * the stored content and shows a toast.
 */
package com.velreno.write.view.project.write

import android.app.Dialog
import android.widget.Toast

import com.velreno.write.common.entity.ChapterHistoryEntity
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.view.dialog.NooyDialog

internal class RecoveryChapterConfirm(
    private val view: NooyQuillEditorView,
    private val history: ChapterHistoryEntity,
    private val content: String
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        NooyDialog.showMessage(view.context, "提示",
            "您确定将章节内容还原到${history.time.getUpdateTimeString()}的记录吗？", "取消",
            {
                it.dismiss()
            }, "确定", {
                // 用历史记录的内容替换编辑器中的正文
                view.chapterEditorView.setText(content)
                it.dismiss()
                Toast.makeText(view.context, "还原成功", Toast.LENGTH_SHORT).show()
            })
        // This runs right after the confirmation is shown, not after the user answers it.
        dialog.dismiss()
    }
}
