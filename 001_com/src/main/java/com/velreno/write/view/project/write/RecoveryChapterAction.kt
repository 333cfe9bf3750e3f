/*
 * Handles the choice of a chapter history record by closing the picker dialog and asking for
 * confirmation before the editor text is replaced with the stored content.
 */
package com.velreno.write.view.project.write

import android.app.Dialog
import android.widget.Toast
import com.velreno.write.common.entity.ChapterHistoryEntity
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.view.dialog.NooyDialog

class RecoveryChapterAction(
    private val view: NooyQuillEditorViewNew,
    private val history: ChapterHistoryEntity,
    private val content: String,
) : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        NooyDialog.showMessage(
            this.view.context, "提示",
            "您确定将章节内容还原到${history.time.getUpdateTimeString()}的记录吗？",
            "取消", RecoveryChapterCancelDismiss, "确定", {
                // On confirm, the whole editor text is replaced, the confirmation dialog is closed
                // and a short success toast appears; cancel only dismisses.
                view.chapterEditorView.setText(content)
                it.dismiss()
                val toast = Toast.makeText(view.context, "还原成功", Toast.LENGTH_SHORT)
                toast.show()
            }
        )
        // The picker closes as soon as the confirmation is shown, whatever the answer.
        p1.dismiss()
    }

}
