/*
 * Runs the move-selected-chapters flow in a coroutine started by asyncUi. It asks for
 * confirmation, then asks for a group name if no target was given, waits for the chapter-to-group
 * map, and moves and saves on the IO dispatcher. Each dialog suspends the coroutine until a button
 * or its dismissal resumes it. A dismissal that comes first resumes with true or null, and that
 * ends the flow.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class MergeToChapterGroup(
    private val view: ChapterManagerView,
    private val book: Book,
    private val hasChapterGroupMapInitialized: Ref.BooleanRef,
    private val groupChapterMap: HashMap<*, *>
) : (Node?) -> Unit {
    override fun invoke(group: Node?) {
        view.asyncUi {
            val interrupt = suspendCancellableCoroutine<Boolean> { con ->
                NooyDialog.showMessage(
                    view.context,
                    "移动章节",
                    "您确定要将选中章节移动到“${group?.name ?: "新分卷"}”吗？",
                    "取消",
                    { it.dismiss() },
                    "确定",
                    {
                        // Resume before dismissing so the dismiss listener finds the continuation
                        // completed and does not resume it with true.
                        con.resume(false)
                        it.dismiss()
                    }
                ).apply {
                    setCanceledOnTouchOutside(false)
                    // The cancel button or any other dismissal resumes with true, which returns
                    // from asyncUi.
                    setOnDismissListener(InterruptDismissListener(con))
                }
            }.also { if (it) return@asyncUi }
            // A null group means the typed name goes to BookUtil.addGroup and its result becomes
            // the target.
            val aimGroup = group ?: suspendCancellableCoroutine<Node?> { con ->
                NooyDialog.showInput(
                    view.context,
                    "新建分卷",
                    tip = "分卷名",
                    defaultContent = BookUtil.getNewGroupName(book, book.children.size),
                    onOkClick = { dialog, strings ->
                        val name = strings[0]
                        if (name.isEmpty()) {
                            // The dialog is not dismissed, so the user can enter a name again.
                            view.toast("分卷名不能为空")
                        } else {
                            dialog.dismiss()
                            con.resume(BookUtil.addGroup(book, name))
                        }
                    }
                ).setOnDismissListener {
                    // Closing without a valid name resumes with null, and the flow stops.
                    if (con.isCompleted.not())
                        con.resume(null)
                }
            } ?: return@asyncUi
            // Wait until the chapter-to-group map has been built
            while (hasChapterGroupMapInitialized.element.not()) {
                // Polls every 10 ms with no timeout and suspends rather than blocking the UI
                // thread.
                delay(10L)
            }
            val loadingDialog = NooyDialog.showLoadingDialog(view.context, "正在移动")
            // The code below runs after withContext returns, back on the calling context.
            withContext(Dispatchers.IO) {
                moveSelectedChapters(this, aimGroup)
            }
            view.chapterListView?.refresh()
            loadingDialog.dismiss()
            view.toast("移动完成")
            view.exitSelectMode()
        }
    }


    private fun moveSelectedChapters(scope: CoroutineScope, aimGroup: Node) =
        moveChildren(book, aimGroup, groupChapterMap as Map<Node, ArrayList<Node>>)
}
