/*
 * Acts as a (Node) -> Unit callback that merges the selected volumes into the volume it is given,
 * after a confirmation prompt. On confirm it closes the prompt and shows a loading dialog. It
 * moves the selected nodes' children into the target on the IO dispatcher. Back on the UI it
 * leaves select mode, refreshes the list and book info, dismisses the dialog and toasts.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Merges the selected volumes into the chosen one after confirmation.
 */
internal class MergeToAction(
    private val view: ChapterManagerView,
    private val book: Book,
    private val selectedSet: HashSet<Node>
) : (Node) -> Unit {
    override fun invoke(group: Node) {
        NooyDialog.showMessage(
            view.context,
            "合并分卷",
            "您确定要将选中分卷合并到“${group.name}”吗？",
            "取消",
            DismissDialog,
            "确定",
            {
                it.dismiss()
                view.asyncUi {
                    val loadingDialog = NooyDialog.showLoadingDialog(view.context, "正在合并")
                    // The move runs off the main thread. The view updates below wait for it to
                    // finish.
                    withContext(Dispatchers.IO) {
                        moveChildrenToGroup(selectedSet, book, group)
                    }
                    view.exitSelectMode()
                    // The chapter list view may be absent, in which case only the book info
                    // refreshes.
                    view.chapterListView?.refresh()
                    view.refreshBookInfo()
                    loadingDialog.dismiss()
                    view.toast("合并完成")
                }
            }
        )
    }
}
