package com.velreno.write.view.project.chapter_manager

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.utils.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.HashSet

/**
 * Exports the selected groups of [book] with the given export function and offers to share the result.
 */
class ChapterManagerViewExportGroup1(
    private val view: ChapterManagerView,
    private val selectedSet: HashSet<*>,
    private val book: Book
) {
    operator fun invoke(
        func: (Book, Node, File) -> List<File>,
        path: String,
        isSingleDoc: Boolean = false
    ) {
        view.exitSelectMode()
        view.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(view.context, "正在导出")
            val files = arrayListOf<File>()
            withContext(Dispatchers.IO) {
                for (group in selectedSet) {
                    // Runs on the IO dispatcher. Every selected entry must be a group Node of the
                    // book, or the cast throws.
                    files.addAll(func(book, group as Node, File(path)))
                }
            }
            dialog.dismiss()
            // The loading dialog is already closed here, so an export that yields no files ends
            // silently with no message.
            if (files.isNullOrEmpty()) return@asyncUi
            val message = "${files.size}个内容已成功导出到“${path}”文件夹。"
            NooyDialog.showMessage(
                view.context,
                "导出成功",
                message,
                "分享",
                {
                    it.dismiss()
                    ShareUtils.shareFiles(view.context, files, mimeType = "application/*")
                },
                "确定",
                { it.dismiss() }
            )
        }
    }
}
