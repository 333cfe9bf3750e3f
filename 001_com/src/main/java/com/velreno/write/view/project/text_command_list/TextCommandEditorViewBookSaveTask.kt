/*
 * Runs on the thread that TextCommandEditorViewBookSaveRunner starts. It saves the book view's
 * adapter list as the current book's text commands, and does nothing when curBook is null.
 */
package com.velreno.write.view.project.text_command_list

import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.utils.core.BookUtil

class TextCommandEditorViewBookSaveTask(
    private val runner: TextCommandEditorViewBookSaveRunner
) : Runnable {
    override fun run() {
        BookUtil.saveTextCommandList(
            curBook ?: return ,
            runner.view.bookTextCommandListView.adapterTextCommand.list as ArrayList<NooyFunction>
        )
    }
}
