/*
 * Shows a book's quick-input functions in a RecyclerView and edits them in a dialog. setBook loads
 * the entries through BookUtil into functionList and gives the adapter its own ArrayList copy, so
 * every add or replace is done to both lists by hand. editFunction edits a clone on a lazily built
 * editor view. On confirm it writes the clone back, and saving a confirmed edit or toggling a
 * switch writes functionList to the current book. The single editor view is reused by every
 * dialog, so it is detached from any old parent before it is shown and released again on dismiss.
 */
package com.velreno.write.view.project

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.adapter.AdapterFunctionEdit
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.activity.insertBigSpaceHandler
import com.velreno.write.view.activity.insertFunctionHandler
import com.velreno.write.view.activity.insertTemplateHandler
import com.velreno.write.view.activity.insertValueWatcher
import com.velreno.write.view.dialog.StringTemplateEditorDialog
import org.jetbrains.anko.dip
import kotlin.jvm.internal.Ref

/**
 * 一本书的快捷输入列表：点击编辑，拖动排序，滑动删除
 */
class ExtFunctionListView : FrameLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Kotlin runs property initializers before this body, so list, itemTouchHelper and
     * functionAdapter already exist here. Clicking an item opens the editor at that position, and
     * toggling a switch saves at once.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = functionAdapter
        itemTouchHelper.attachToRecyclerView(list)
        functionAdapter.itemTouchHelper = itemTouchHelper
        functionAdapter.onItemClick { _, item, position -> editFunction(position, item) }
        functionAdapter.onFunctionSwitchChanged = { _, _, _ -> save() }
    }

    /**
     * Set only by setBook. While it is null, save writes nothing.
     */
    var book: Book? = null
        private set

    /**
     * The list that is saved. The adapter holds a separate copy, so changes must be mirrored in
     * both lists.
     */
    val functionList = arrayListOf<NooyFunction>()

    private val list = RecyclerView(context)

    private val itemTouchHelper = ItemTouchHelper(FunctionItemTouchCallback(this))

    val functionAdapter = AdapterFunctionEdit(context)

    /**
     * Built on the first editFunction call, with the text helper buttons bound once. The same
     * instance is shared by every later dialog.
     */
    val functionEditorView: View by lazy { FunctionEditorViewProvider(this).invoke().also { bindInsertTextFunctions(it) } }

    /**
     * Refills the existing list in place, so anything holding functionList keeps seeing current
     * data.
     */
    fun setBook(book: Book) {
        this.book = book
        functionList.clear()
        functionList.addAll(BookUtil.loadExtFunctionList(book))
        functionAdapter.setItems(ArrayList(functionList))
        refreshPadding()
    }

    private fun save() {
        book?.let { BookUtil.saveExtFunctionList(it, functionList) }
    }

    /**
     * 列表不为空时在底部留出新建按钮的位置
     */
    fun refreshPadding() {
        // Leaves 80dp below a non-empty list for the add button. An empty list gets 0. With
        // clipToPadding off, items still scroll through the padded area.
        list.setPadding(0, 0, 0, if (functionList.isEmpty()) 0 else dip(80))
        list.clipToPadding = false
    }

    /**
     * 新建（不带参数）或编辑一个快捷输入
     */
    fun editFunction(position: Int = -1, item: NooyFunction? = null) {
        // Calling editFunction() with no arguments creates an entry. A position without an item
        // also counts as new.
        val isNewMode = position < 0 || item == null
        // Edits go to a clone, so the shown item stays unchanged until confirm. A new entry starts
        // as insertToSelection with empty text.
        val function = item?.clone() ?: NooyFunction(
            funCode = "events/editor/insertToSelection",
            params = mapOf("text" to "")
        )
        // Mutable boxes shared with the click handler on the name row. For functions that are not
        // insert-text, confirm reads the result from curFunction.element.
        val curFunction = Ref.ObjectRef<NooyFunction>().apply { element = function }
        val showName = Ref.ObjectRef<String>().apply { element = if (isNewMode) "" else function.title }
        // A missing or null text param shows as an empty field.
        val insertText = Ref.ObjectRef<String>().apply { element = function.params["text"] as String? ?: "" }
        // Sets the name label and the visibility of the text area before the dialog opens.
        refreshFunctionName(function)
        refreshFunctionLayout(function)
        functionEditorView.findViewById<LinearLayout>(R.id.functionNameRoot)
            .setOnClickHandler(EditFunctionOnDialogOpen(this, curFunction, function, showName, insertText))
        functionEditorView.findViewById<TextView>(R.id.dialogTitle).text = if (isNewMode) "新建快捷输入" else "编辑快捷输入"
        functionEditorView.findViewById<EditText>(R.id.inputShowName).setText(showName.element)
        functionEditorView.findViewById<EditText>(R.id.insertValueEt).setText(insertText.element)
        val dialog = Dialog(context, R.style.NooyDialogStyle)
        (functionEditorView.parent as? ViewGroup)?.removeView(functionEditorView)
        dialog.setContentView(functionEditorView)
        // Swapping in a blank View on dismiss detaches the shared editor view, so the next dialog
        // can take it.
        dialog.setOnDismissListener { dialog.setContentView(View(context)) }
        dialog.window?.decorView?.setPadding(dip(28), dip(28), dip(28), dip(28))
        functionEditorView.findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler { dialog.dismiss() }
        // For insert-text, empty text keeps the dialog open with a toast. Otherwise the title
        // comes from the name field, the icon is cleared and params hold only text. Other
        // functions copy title, icon, desc and params from curFunction.element.
        functionEditorView.findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            if (function.funCode == "events/editor/insertToSelection") {
                val text = functionEditorView.findViewById<EditText>(R.id.insertValueEt).text.toString()
                if (text.isEmpty()) {
                    showToastMessage("插入的内容不能为空")
                    return@setOnClickHandler
                }
                function.title = functionEditorView.findViewById<EditText>(R.id.inputShowName).text.toString()
                function.icon = ""
                function.params.clear()
                function.params["text"] = text
            } else {
                function.title = curFunction.element.title
                function.icon = curFunction.element.icon
                function.desc = curFunction.element.desc
                function.params.clear()
                function.params.putAll(curFunction.element.params)
            }
            // A new entry is appended to both lists and scrolled into view. An edit replaces the
            // entry at the same position in both.
            if (isNewMode) {
                functionList.add(function)
                functionAdapter.addItem(function)
                list.scrollToPosition(functionList.lastIndex)
            } else {
                functionList[position] = function
                functionAdapter[position] = function
            }
            save()
            // Padding is refreshed after the add because the first entry adds the bottom space.
            refreshPadding()
            dialog.dismiss()
        }
        dialog.show()
        // Posted so the focus step runs after the dialog's show has been handled.
        functionEditorView.post(EditFunctionFocusRunnable(functionEditorView))
    }

    /**
     * The text input area is visible only for insertToSelection functions.
     */
    fun refreshFunctionLayout(func: NooyFunction) {
        if (func.funCode == "events/editor/insertToSelection") {
            functionEditorView.findViewById<LinearLayout>(R.id.inputFunctionRoot).setVisible()
        } else {
            functionEditorView.findViewById<LinearLayout>(R.id.inputFunctionRoot).setGone()
        }
    }

    /**
     * Insert-text functions show a fixed label, and other functions show their own title.
     */
    fun refreshFunctionName(func: NooyFunction) {
        functionEditorView.findViewById<TextView>(R.id.functionName).text =
            if (func.funCode != "events/editor/insertToSelection") func.title else "插入文字"
    }

    /**
     * 输入文字的辅助按钮：大空格、光标位置、模板和变量
     */
    private fun bindInsertTextFunctions(view: View) {
        // The condition button opens a template editor seeded with the current text and replaces
        // the input with the confirmed result.
        val input = view.findViewById<EditText>(R.id.insertValueEt)
        view.findViewById<ImageView>(R.id.insertTextBigSpaceIv).setOnClickHandler(insertBigSpaceHandler(view))
        view.findViewById<ImageView>(R.id.insertTextTemplateIv).setOnClickHandler(insertTemplateHandler(view))
        view.findViewById<ImageView>(R.id.insertTextConditionIv).setOnClickHandler {
            StringTemplateEditorDialog(context, input.text.toString()).run {
                show()
                onConfirm { _, text ->
                    dismiss()
                    input.setText(text)
                }
            }
        }
        view.findViewById<ImageView>(R.id.insertTextFunIv).setOnClickHandler(insertFunctionHandler(view, this))
        input.addTextChangedListener(insertValueWatcher(view))
    }
}
