/*
 * Exports the selected books in the background behind a loading dialog. invoke leaves select mode,
 * shows the dialog, runs exportFunc for each book on Dispatchers.IO, then dismisses the dialog and
 * toasts the output folder once every book is done.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ExportBooks(private val view: NovelManagerView, private val bookList: List<BookListItem>) {
    operator fun invoke(exportFunc: BookWrapper.(String) -> List<File>, path: String, isSingleDoc: Boolean = false) {
        view.exitSelectMode()
        view.asyncUi {
            val dialog = NooyDialog.showLoadingDialog(view.context, "正在导出，请稍后")
            withContext(Dispatchers.IO) {
                for (book in bookList) {
                    // This limit applies only when isSingleDoc is set. A book with totalCount
                    // 1,200,000 is skipped with a toast, and a null count is treated as 0, so that
                    // book is exported.
                    if (isSingleDoc && (book.book!!.totalCount ?: 0) > 1000000) {
                        view.toast("书籍《${book.book!!.name}》字数大于100万，无法导出为单个Word文档")
                        continue
                    }
                    // The returned file list is not used.
                    book.book!!.exportFunc(path)
                }
            }
            dialog.dismiss()
            view.toast("内容已导出到“${BookUtil.outDir}”目录下")
        }
    }
}
