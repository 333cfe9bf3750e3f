/*
 * Confirm callback for deleting selected groups of a book. After closing the dialog and leaving
 * select mode, it starts a UI coroutine inside BackupManager.doMutex and shows a loading dialog.
 * On the IO dispatcher it collects the selected groups, passes them to RecycleBin, removes each
 * from the book, and saves the book once. Back on the UI thread it refreshes the book info,
 * dispatches a groupDeleted event and shows a toast; a failure is shown in a toast and reported to
 * CrashReport.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import com.velreno.router.Router
import com.velreno.vfs.VfsProxy
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.dialog.NooyDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteGroupConfirmHandler(
    private val view: ChapterManagerView,
    private val book: Book,
    private val selectedSet: HashSet<Node>,
    private val chapterListView: IChapterListView
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        view.exitSelectMode()
        BackupManager.doMutex(view.context) {
            view.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(view.context, "正在删除分卷")
                try {
                    withContext(Dispatchers.IO) {
                        val groupList = ArrayList<Node>()
                        // Only direct children of the book are checked, so selected nodes at
                        // deeper levels are skipped; the list keeps book.children order.
                        book.children.forEach { node ->
                            if (selectedSet.contains(node)) groupList += node
                        }
                        // Groups reach the recycle bin while still attached to the book; removal
                        // comes afterwards.
                        RecycleBin.recycleGroups(book, groupList)
                        // Each removal runs with VfsProxy's file-tree and ref-map saving disabled;
                        // the single saveBook call follows the loop.
                        VfsProxy.disableFileTreeAndRefMapSave {
                            groupList.forEach { node ->
                                BookUtil.removeGroup(book, node)
                            }
                        }
                        BookUtil.saveBook(book)
                    }
                    view.refreshBookInfo()
                    // The event carries the whole selectedSet, not just the collected groupList.
                    Router.dispatchEvent("event/groupDeleted", data = selectedSet)
                    dialog.dismiss()
                    view.toast("删除完成")
                } catch (e: Exception) {
                    dialog.dismiss()
                    view.toast("删除失败！${e.message}")
                    CrashReport.postCatchedException(e)
                }
                // Runs after both the success and failure paths, so the list is refreshed either
                // way.
                chapterListView.refresh()
            }
        }
    }
}
