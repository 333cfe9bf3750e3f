/*
 * Exports the selected chapters to a folder, then offers to share the results. The export function
 * is passed in by the caller. The action waits for the chapter-to-group map from
 * exportChapterGroups. It then runs the export off the main thread and reports how many files came
 * back.
 */
package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.utils.ShareUtils
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportChapterAction(
    private val view: ChapterManagerView,
    private val hasChapterGroupMapInitialized: Ref.BooleanRef,
    private val selectedSet: HashSet<Node>,
    private val book: Book,
    private val chapterGroupMap: HashMap<Node, Node>
) : ((Book, Node, Node, File) -> List<File>, String) -> Unit {
    /**
     * The selection mode is left before the coroutine starts.
     */
    override fun invoke(func: (Book, Node, Node, File) -> List<File>, path: String) {
        view.exitSelectMode()
        view.asyncUi {
            val context = view.context
            val loadingDialog = NooyDialog.showLoadingDialog(context, "正在导出")
            // Wait until the chapter-to-group map has been built
            while (!hasChapterGroupMapInitialized.element) {
                kotlinx.coroutines.delay(10)
            }
            val files = arrayListOf<File>()
            withContext(Dispatchers.IO) {
                selectedSet.forEach { chapter ->
                    chapterGroupMap[chapter]?.also { chapterGroup ->
                        files.addAll(func(book, chapterGroup, chapter, File(path)))
                    } ?: return@withContext
                }
            }
            // The count is the number of files returned by func, which can differ from the number
            // of selected chapters.
            val message = "${files.size}个内容已成功导出到“${path}”文件夹。"
            NooyDialog.showMessage(context, "导出成功", message, "分享", {
                it.dismiss()
                ShareUtils.shareFiles(context, files, mimeType = "application/*")
            }, "确定", { it.dismiss() })
            loadingDialog.dismiss()
        }
    }
}
