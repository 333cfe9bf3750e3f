/*
 * Reports the result of a chapter save. A non-null exception opens a dialog that shows the
 * exception message and offers to copy the chapter text or to close. A null exception only logs
 * success.
 */
package com.velreno.write.view.project.chapter_editor.plain

import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.view.dialog.NooyDialog

class AutoSaveErrorHandler(private val plain: ChapterEditorPlain) : (Exception?) -> Unit {
    override fun invoke(e: Exception?) {
        if (e != null) {
            NooyDialog.showMessage(
                plain.context,
                "章节保存失败",
                "当前章节自动保存失败，请关闭该弹窗后尝试重新编辑，看是否依然出现此提示，若依然出现此提示请手动【复制】章节内容，然后在最近任务中杀死笔落后重启。${e.message}",
                "复制章节",
                CopyChapterContentAction(plain),
                "关闭窗口",
                DismissDialogAction
            )
        } else {
            plain.logDebug("自动保存成功")
        }
    }
}
