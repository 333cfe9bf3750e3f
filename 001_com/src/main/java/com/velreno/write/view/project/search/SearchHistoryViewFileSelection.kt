/*
 * Handles the file chooser's selection when importing search history. It first stores the
 * chooser's current directory in the default shared preferences, then imports one chosen file into
 * the given book.
 */
package com.velreno.write.view.project.search

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.velreno.write.common.io.NooyFile
import com.velreno.write.view.dialog.NooyFileChooserDialog

class SearchHistoryViewFileSelection(
    private val context: Context, private val bookId: Long,
    private val resultCallback: (Boolean) -> Unit,
    private val chooser: NooyFileChooserDialog
) : Function1<List<NooyFile>, Unit> {
    override fun invoke(files: List<NooyFile>) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("lastChooseSearchResulDir", chooser.curDir.absolutePath)
        }
        // Only the first selected file is imported, so an empty selection or a file whose realFile
        // is null throws.
        SearchHistoryView.importSearchHistoryFromFile(context, bookId, files.first().realFile!!, resultCallback)
    }
}
