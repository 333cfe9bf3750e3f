/*
 * Handles search-and-replace history files much as the material import does. It copies the picked
 * file into a fixed cache file when the button is tapped. It then shows the local books in a list,
 * and SearchHistoryView.importSearchHistoryFromFile loads the file into the chosen book. The copy
 * runs directly in the click handler. The activity closes only when the import reports success.
 */
package com.velreno.write.view.activity.filehandle

import android.os.Bundle
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.search.SearchHistoryView
import app.context.showToastMessage
import app.view.setOnClickHandler
import app.files.getChildFile
import kotlinx.android.synthetic.main.activity_search_history_file_import.*
import java.io.FileInputStream
import java.io.FileOutputStream

class SearchHistoryFileImportActivity : BaseActivity() {
    fun bindEvents() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history_file_import)
        val uri = intent.data
        // With no URI there is nothing to import, so the activity closes before any view is set
        // up.
        if (uri == null) {
            finish()
            return
        }
        toolbar.setTitle("导入查找替换历史")
        val file = uri.pathSegments.lastOrNull()
        val url = uri.toString()
        println(url)
        fileName.text = file.toString()
        importTv.setOnClickHandler {
            val afd = contentResolver.openFileDescriptor(uri, "r")
            if (afd == null) {
                showToastMessage("无法导入该文件！")
                return@setOnClickHandler
            }
            // Failures in copying or loading the book list are only printed, so the user sees no
            // message.
            try {
                // This name is fixed, so each import replaces the last temporary file.
                val file = cacheDir.getChildFile("temp-import.nsh")
                FileInputStream(afd.fileDescriptor).use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
                val bookList = BookUtil.getLocalBookList()
                // Books with no name appear as blank entries instead of being dropped, so a tapped
                // index still matches the same position in bookList.
                NooyDialog.showListMenu(this@SearchHistoryFileImportActivity, "要导入到哪本书？", items = bookList.map { it.name ?: "" }) { _, index ->
                    val book = bookList[index]
                    // The chosen book is identified by its createTime value.
                    SearchHistoryView.importSearchHistoryFromFile(this@SearchHistoryFileImportActivity, book.createTime, file) { success ->
                        if (success) {
                            // On failure the activity stays open, so the user can pick another
                            // book.
                            finish()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
