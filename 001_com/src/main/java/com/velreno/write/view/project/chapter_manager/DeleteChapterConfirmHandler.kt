/*
 * Confirm callback for the chapter delete dialog. It closes the dialog, leaves select mode, then
 * runs DeleteChapterTask inside BackupManager.doMutex, passing itself so the task reads these
 * public fields.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BackupManager
import kotlin.jvm.internal.Ref

internal class DeleteChapterConfirmHandler(
    val view: ChapterManagerView,
    val hasChapterGroupMapInitialized: Ref.BooleanRef,
    val book: Book,
    val groupChapterMap: HashMap<Node, MutableList<Node>>,
    val selectedSet: HashSet<Node>,
    val chapterListView: IChapterListView
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        view.exitSelectMode()
        // The task gets this handler as its only argument, so all its inputs come from the
        // constructor fields.
        BackupManager.doMutex(view.context) { DeleteChapterTask(this).invoke() }
    }
}
