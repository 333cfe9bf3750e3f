/*
 * Runs parent.func on the selected nodes of the parent's menu, appending the returned files to the
 * caller-supplied fileList.
 */
package com.velreno.write.view.project.chapter_manager

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File

class ExportGroupRunner(private val parent: ExportGroupAction, private val fileList: ArrayList<File>) {
    /**
     * Returns only after every launched export finishes, so fileList is then complete.
     */
    fun run() = runBlocking {
        val menu = parent.menu
        menu.selectedSet.forEach { node ->
            if (parent.isSingleDoc) {
                // A volume over one million characters cannot be exported as a single Word document
                if ((node.totalCount ?: 0) > 1000000) {
                    // A null totalCount counts as zero, and only this node is skipped.
                    menu.view.toast("分卷“${node.name}”字数大于100万，无法导出为单个word文档")
                    return@forEach
                }
            }
            launch {
                fileList += parent.func.invoke(menu.book, node, File(parent.path))
            }
        }
    }
}
