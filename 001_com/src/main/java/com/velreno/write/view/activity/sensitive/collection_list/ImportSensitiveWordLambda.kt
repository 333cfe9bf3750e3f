/*
 * Handles files picked in the file chooser. It saves the chooser's current directory in the
 * default shared preferences, splits every file's text into words, and passes the files and the
 * collected word set to the callback.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.velreno.write.common.io.NooyFile
import com.velreno.write.view.dialog.NooyFileChooserDialog

class ImportSensitiveWordLambda(
    private val dialog: NooyFileChooserDialog,
    private val context: Context,
    private val onWordSplit: (List<NooyFile>, HashSet<String>) -> Unit
) : Function1<List<NooyFile>, Unit> {
    override fun invoke(it: List<NooyFile>) {
        val words = HashSet<String>()
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("lastChooseSensitiveDir", dialog.curDir.absolutePath)
        }
        // Only words of one to six characters are kept, and the set merges repeats across all
        // files.
        it.forEach { file ->
            SensitiveCollectionListActivity.splitWords(file.readText()).forEach { word ->
                if (word.length <= 6 && word.isNotEmpty()) words.add(word)
            }
        }
        onWordSplit(it, words)
    }
}
