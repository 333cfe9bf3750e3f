/*
 * Handles files picked in the chooser for a search history import. It saves the chooser's current
 * directory to the default shared preferences, then reads the first file as a JSON array of
 * SearchHistory with Gson. It passes the list to BookUtil.addSearchHistories for the current book
 * and refreshes the view.
 */
package com.velreno.write.view.project.search

import android.preference.PreferenceManager

import androidx.core.content.edit

import com.google.gson.Gson

import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.novel.plus.SearchHistory
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.dialog.NooyFileChooserDialog

class ImportSearchHistoryFileAction(
    private val dialog: NooyFileChooserDialog,
    private val view: SearchHistoryView
) : Function1<List<NooyFile>, Unit> {
    override fun invoke(files: List<NooyFile>) {
        val context = dialog.context
        // Remember the directory for the next file choice
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("lastChooseSearchResulDir", dialog.curDir.absolutePath)
        }
        // Only the first chosen file is imported, and an empty list makes first() throw.
        val file = files.first()
        val json = file.readText()
        try {
            // Malformed JSON throws here and ends in the failure snack, while having no current
            // book returns without a message.
            val histories = Gson().fromJson(json, Array<SearchHistory>::class.java)
            val historyList = histories.toList()
            BookUtil.addSearchHistories(curBook ?: return, historyList.toMutableList())
            view.refreshList()
            view.snack("导入成功")
        } catch (e: Exception) {
            view.snack("导入失败：${e.message}")
        }
    }
}
