/*
 * Deletes the chapters listed in the handler's group-to-chapters map. It first waits until the
 * handler reports that the map is built. On the IO dispatcher it then recycles each group's
 * chapters, removes them from their groups with file-tree and ref-map saving switched off,
 * recomputes each group's total and writes the book once. Back on the UI it refreshes book info,
 * dispatches a chapter-deleted event carrying the handler's selected set and toasts. The loading
 * dialog closes and the list refreshes after success or a caught exception.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.router.Router
import com.velreno.vfs.VfsProxy
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Recycles the chosen chapters of each group, removes them from the book and saves it once.
 */
internal class DeleteChapterTask(private val handler: DeleteChapterConfirmHandler) {
    operator fun invoke() {
        val view = handler.view
        val book = handler.book
        view.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(view.context, "正在删除章节")
            // The loop polls every 10 ms until the map is ready, because reading it earlier would
            // act on an incomplete grouping.
            while (!handler.hasChapterGroupMapInitialized.element) {
                delay(10)
            }
            try {
                withContext(Dispatchers.IO) {
                    handler.groupChapterMap.forEach { (group, chapters) ->
                        RecycleBin.recycleChapters(book, group, chapters)
                    }
                    // Recycling has already run on the intact groups. The removals here run with
                    // saving suppressed, and the single saveBook call below writes the result.
                    VfsProxy.disableFileTreeAndRefMapSave {
                        handler.groupChapterMap.forEach { (group, chapters) ->
                            group.children.removeAll(chapters)
                            // The total is the sum of the remaining children's totals, and a null
                            // total counts as 0. For example, children of 1200, null and 800 give
                            // 2000.
                            group.totalCount = group.children.sumOf { it.totalCount ?: 0 }
                        }
                    }
                    BookUtil.saveBook(book)
                }
                view.refreshBookInfo()
                Router.dispatchEvent("event/chapterDeleted", data = handler.selectedSet)
                view.toast("删除完成")
            } catch (e: Exception) {
                view.toast("删除失败！${e.message}")
            }
            dialog.dismiss()
            handler.chapterListView.refresh()
        }
    }
}
