/*
 * Edits two lists of text commands, one global and one for the current book, and hides the book
 * section when no book is open. A change to a global command is written to
 * TextCommandSetting.globalCommands and to the global list's adapter, then
 * TextCommandEditorViewGlobalSaveRunner runs. A change to a book command touches only the book
 * list's adapter before TextCommandEditorViewBookSaveRunner runs with this view. Edit, create and
 * clear all go through dialogs, and edit and create accept a command only when its inputCode param
 * is non-empty.
 */
package com.velreno.write.view.project.text_command_list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setGone
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.setting.TextCommandSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.TextCommandEditorDialog

/**
 * 文本指令列表：全局指令和当前书籍的指令，输入指令码后执行对应的功能
 */
class TextCommandEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Looked up on each access, so it is usable only after setContentLayout in init has inflated
     * the layout; the same holds for bookTextCommandListView.
     */
    val globalTextCommandListView: TextCommandListView
        get() = findViewById(R.id.globalTextCommandListView)

    val bookTextCommandListView: TextCommandListView
        get() = findViewById(R.id.bookTextCommandListView)

    init {
        setContentLayout(R.layout.view_text_command_editor)
        // 列表各自持有一份指令，删除时从设置和列表中各删一次
        globalTextCommandListView.adapterTextCommand.setItems(TextCommandSetting.globalCommands)
        // curBook is read once here, and the book section stays shown or hidden for this view's
        // lifetime based on that read.
        val book = curBook
        if (book != null) {
            findViewById<TextView>(R.id.bookTextCommandTitleTv).text = "《${book.name}》的文本指令"
            // The book list's adapter is the only in-memory copy of the book's commands that this
            // view keeps.
            bookTextCommandListView.adapterTextCommand.setItems(BookUtil.loadTextCommandList(book))
        } else {
            findViewById<TextView>(R.id.bookTextCommandTitleTv).setGone()
            bookTextCommandListView.setGone()
        }
        bindEvents()
    }

    private fun bindEvents() {
        globalTextCommandListView.onItemSwiped = TextCommandEditorViewBindEvents5(this)
        bookTextCommandListView.onItemSwiped = TextCommandEditorViewBindEvents6(this)
        globalTextCommandListView.adapterTextCommand.onItemClick { _, item, position ->
            edit(item) {
                // The setting list and the global adapter are kept in the same order, so the
                // clicked position updates the same command in both.
                TextCommandSetting.globalCommands[position] = it
                globalTextCommandListView.adapterTextCommand[position] = it
                TextCommandEditorViewGlobalSaveRunner.run()
            }
        }
        bookTextCommandListView.adapterTextCommand.onItemClick { _, item, position ->
            edit(item) {
                // Book commands change only in the adapter, then the book save runner is built
                // with this view and run.
                bookTextCommandListView.adapterTextCommand[position] = it
                TextCommandEditorViewBookSaveRunner(this).run()
            }
        }
    }

    /**
     * isCreate is passed through to the dialog. onConfirm runs only after the inputCode check
     * passes, and only then is the dialog dismissed.
     */
    private fun edit(function: NooyFunction, isCreate: Boolean = false, onConfirm: (NooyFunction) -> Unit) {
        TextCommandEditorDialog(context).apply {
            this.isCreate = isCreate
            commandFunction = function
            onConfirm { dialog, func ->
                val inputCode = func.params["inputCode"] as String? ?: ""
                if (inputCode.isEmpty()) {
                    showToastMessage("指令码不能为空")
                    // Returning without dismissing keeps the dialog open for correction, and the
                    // caller's update is not applied.
                    return@onConfirm
                }
                onConfirm(func)
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * 新建指令：先选择加到全局还是本书
     */
    fun create() {
        // Without a current book only the global target is listed, so position can only be 0 and
        // the book branch below runs only when a book exists.
        val targets = if (curBook == null) listOf("全局指令") else listOf("全局指令", "本书指令")
        NooyDialog.showListMenu(context, "新建到", items = targets) { _, position ->
            edit(NooyFunction(funCode = "events/editor/insertToSelection"), true) {
                if (position == 0) {
                    TextCommandSetting.globalCommands.add(it)
                    globalTextCommandListView.adapterTextCommand.addItem(it)
                    TextCommandEditorViewGlobalSaveRunner.run()
                } else {
                    bookTextCommandListView.adapterTextCommand.addItem(it)
                    TextCommandEditorViewBookSaveRunner(this).run()
                }
            }
        }
    }

    /**
     * 恢复默认：清空所选的一组指令
     */
    fun recovery() {
        val targets = if (curBook == null) listOf("全局指令") else listOf("全局指令", "本书指令")
        // name is the label the user picked and is shown in the confirmation text.
        NooyDialog.showListMenu(context, "恢复默认", items = targets) { name, position ->
            NooyDialog.showMessage(
                context, "提示", "您确定要清空${name}吗？",
                "取消", if (position == 0) TextCommandEditorViewRecovery1() else TextCommandEditorViewRecovery3(),
                "确定", {
                    // The dialog is dismissed first. Global clearing then empties both the setting
                    // list and the adapter, while book clearing empties only the adapter, and each
                    // path then runs its own save runner.
                    it.dismiss()
                    if (position == 0) {
                        TextCommandSetting.globalCommands.clear()
                        globalTextCommandListView.adapterTextCommand.clear()
                        TextCommandEditorViewGlobalSaveRunner.run()
                    } else {
                        bookTextCommandListView.adapterTextCommand.clear()
                        TextCommandEditorViewBookSaveRunner(this).run()
                    }
                }
            )
        }
    }
}
