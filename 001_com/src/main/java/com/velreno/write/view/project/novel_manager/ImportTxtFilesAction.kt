/*
 * Handles the files picked in the chooser dialog. It first saves the chooser's current directory
 * in default shared preferences, then inside BackupManager.doMutex starts an asyncUi coroutine.
 * That coroutine shows a loading dialog, imports each TXT file as a book and passes every book to
 * the view.
 */
package com.velreno.write.view.project.novel_manager

import android.preference.PreferenceManager
import androidx.core.content.edit
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.NovelReader
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportTxtFilesAction(
    private val dialog: NooyFileChooserDialog,
    private val view: NovelManagerView
) : Function1<List<NooyFile>, Unit> {
    override fun invoke(files: List<NooyFile>) {
        with(dialog.context) {
            // The directory is saved before the import begins, so it is stored even when no file
            // imports.
            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            sp.edit {
                putString(
                    "lastChooseTTFDir",
                    dialog.curDir.absolutePath
                )
            }
        }
        BackupManager.doMutex(dialog.context) {
            dialog.asyncUi {
                val loading = NooyDialog.showLoadingDialog(
                    context = dialog.context,
                    content = "正在导入书籍"
                )
                val t0 = System.currentTimeMillis()
                // Each read is awaited before the next file starts, so books reach onBookCreated
                // in the same order as the list.
                files.forEach { file ->
                    // Reading the TXT file runs off the UI thread
                    val book = withContext(Dispatchers.IO) {
                        NovelReader.importBookFromTxt(file.absolutePath)
                    }
                    view.onBookCreated(book)
                }
                loading.dismiss()
            }
        }
    }
}
