/*
 * Writes the collection's words to aimFile, one per line, creating its folder first; an empty
 * collection gets a toast and no file.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import app.context.showToastMessage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteAllWordsAction(
    private val activity: SensitiveCollectionDetailActivity,
    private val aimFile: File
) {
    suspend fun run() {
        aimFile.parentFile.mkdirs()
        val words = activity.viewModel.getWordsOfCollection(activity.collectionId)
        if (words.isEmpty()) {
            // Switches to Main for the toast because run is called from the IO dispatcher.
            withContext(Dispatchers.Main) {
                activity.showToastMessage("该敏感词集为空，不需要导出")
            }
            return
        }
        aimFile.writeText(words.joinToString("\n") { it.text })
    }
}
