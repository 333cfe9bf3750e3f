/*
 * Hosts an editor for three user-configurable lists of NooyFunction entries (top, bottom left,
 * bottom right), shown as ViewPager pages whose index doubles as the list type passed to
 * FunctionSetting. initTab builds one FunctionListView per type, records it in functionListViewMap
 * and keeps curType in step with the selected page, so the toolbar's add and restore actions act
 * on the visible list. Add and edit both go through editFunction, which reuses a single inflated
 * editor view inside a fresh Dialog each time. Confirm, delete, visibility toggle and restore all
 * change the FunctionSetting list, call FunctionSetting.save(), then update the matching adapter,
 * so list and adapter positions must stay aligned.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.context.inflateView
import app.context.loadDrawable
import app.context.showToastMessage
import org.jetbrains.anko.dip
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.adapter.AdapterAnyViewPager
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.StringTemplateEditorDialog
import com.velreno.write.view.project.FunctionListView
import com.velreno.write.view.toolbar.SimpleToolbar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlin.jvm.internal.Ref

@Route(path = "content/quickInputEdit")
class FunctionEditActivity : BaseActivity() {

    init {
        Router.register(this)
    }


    /**
     * Page index and list type in one value; the pages built in initTab give it 0 to 2, but the
     * intent extra read in onCreate is used unchecked.
     */
    var curType: Int = 0//0顶部 1底部左 2底部右
    /**
     * Filled once in initTab. Lookups use ?. so a type with no view still has its settings changed
     * and saved; only the on-screen update is skipped.
     */
    val functionListViewMap = HashMap<Int, FunctionListView>(4)

    init {
        Router.register(this)
    }

    lateinit var pageAdapter: AdapterAnyViewPager

    init {
        Router.register(this)
    }

    /**
     * A single view reused by every editor dialog; the !! throws if inflation returns null. A View
     * can have only one parent, so editFunction detaches it before each setContentView.
     */
    val functionEditorView by lazy {
        inflateView(
            this, R.layout.dialog_edit_function
        )!!
    }


    @OnRouteEvent(eventName = "event/functionEdit/delete")
    fun onFunctionItemDeleteClick(position: Int, item: NooyFunction, type: Int) {
        // Nothing changes until the user confirms. The settings list drops the item by object,
        // while the adapter drops it by position, so both must refer to the same entry.
        NooyDialog.showMessage(this, "提示", "您确定要删除这个功能吗？", "取消", deleteCancelHandler, "确定", { dialog ->
            FunctionSetting.getFunctionListByType(type).remove(item)
            functionListViewMap[type]?.functionAdapter?.removeItemAt(position)
            FunctionSetting.save()
            showToastMessage(this, "删除成功")
            dialog.dismiss()
        })
    }

    @OnRouteEvent(eventName = "event/functionEdit/toggleVisible")
    fun onFunctionItemVisibleClick(position: Int, item: NooyFunction, type: Int) {
        // Flips the flag on the object held by the settings list itself, so saving right after
        // persists the change.
        item.hidden = !item.hidden
        FunctionSetting.save()
        functionListViewMap[type]?.functionAdapter?.notifyItemChanged(position)
    }

    fun recoveryDefault() {
        NooyDialog.showMessage(this, "提示", "您确定要将当前位置的功能恢复为默认设置吗？", "取消", recoveryCancelHandler, "确定", { dialog ->
            val functionList = FunctionSetting.getFunctionListByType(curType)
            functionList.clear()
            val defaultList = FunctionSetting.getDefaultFunctionListByType(curType)
            functionList.addAll(defaultList)
            functionListViewMap[curType]?.functionAdapter?.setItems(functionList)
            FunctionSetting.save()
            dialog.dismiss()
        })

    }


    lateinit var layoutManager: LinearLayoutManager

    fun initTab() {
        pageAdapter = AdapterAnyViewPager()
        // Each page's click handler passes its own fixed type, so editing an item never depends on
        // which page curType points at.
        val topView = FunctionListView(this).apply {
            setFunctionType(0)
            functionListViewMap[0] = this
            functionAdapter.onItemClick { _, item, position ->
                editFunction(position, item, 0)
            }
        }
        pageAdapter.addView("顶部", topView)
        val bottomLeftView = FunctionListView(this).apply {
            setFunctionType(1)
            functionListViewMap[1] = this
            functionAdapter.onItemClick { _, item, position ->
                editFunction(position, item, 1)
            }
        }
        pageAdapter.addView("底部左", bottomLeftView)
        val bottomRightView = FunctionListView(this).apply {
            setFunctionType(2)
            functionListViewMap[2] = this
            functionAdapter.onItemClick { _, item, position ->
                editFunction(position, item, 2)
            }
        }
        pageAdapter.addView("底部右", bottomRightView)
        findViewById<ViewPager>(R.id.functionViewPager).adapter = pageAdapter
        findViewById<SmartTabLayout>(R.id.functionTypeTab).setCustomTabView(R.layout.view_custom_tab_view, R.id.customTabTv)
        findViewById<SmartTabLayout>(R.id.functionTypeTab).setViewPager(findViewById(R.id.functionViewPager))
        findViewById<ViewPager>(R.id.functionViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps curType equal to the visible page for recoveryDefault and for editFunction's
            // default type argument.
            override fun onPageSelected(position: Int) {
                curType = position
            }

        })
        // Opens the page named by the intent without animation, e.g. functionType 2 opens the
        // bottom right list.
        findViewById<ViewPager>(R.id.functionViewPager).setCurrentItem(curType, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_input_edit)
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.setTitle("功能栏编辑")
        toolbar.onNavigateButtonClick { finish() }
        toolbar.setToolItems(
            arrayOf(
                ToolItem("新增功能", loadDrawable(this, R.drawable.ic_add), onClick = {
                    editFunction()
                }),
                ToolItem("恢复默认", loadDrawable(this, R.drawable.ic_recovery_default), onClick = {
                    recoveryDefault()
                })
            )
        )
        // Must run before initTab, which reads curType to choose the starting page.
        curType = intent.getIntExtra("functionType", 0)
        initTab()
        // Listeners go onto the shared editor view once here rather than in every editFunction
        // call; the returned view is not used.
        bindInsertTextFunctions()
    }

    var curFunctionPosition = -1

    fun editFunction(position: Int = -1, item: NooyFunction? = null, type: Int = curType) {
        curFunctionPosition = position
        // The toolbar calls editFunction() with no arguments, giving position -1 and item null, so
        // it opens in new mode.
        val isNewMode = position < 0 || item == null
        // Editing works on a clone, so the stored item is untouched until confirm. A new entry
        // starts as an insert-text function with empty text.
        val preFunction = item?.clone() ?: NooyFunction(
            funCode = "events/editor/insertToSelection",
            params = mutableMapOf("text" to "")
        )
        refreshFunctionName(preFunction)
        refreshFunctionLayout(preFunction)
        // Shared with the function name picker, which may replace these values
        val curFunction = Ref.ObjectRef<NooyFunction>()
        curFunction.element = preFunction
        val insertTitle = Ref.ObjectRef<String>()
        // The starting title is kept only for insert-text functions; for any other kind it starts
        // empty.
        insertTitle.element = if (preFunction.funCode == "events/editor/insertToSelection") preFunction.title else ""
        val inputCache = Ref.ObjectRef<String>()
        inputCache.element = ""
        functionEditorView.findViewById<LinearLayout>(R.id.functionNameRoot).setOnClickHandler(
            functionNameClickHandler(this, curFunction, preFunction, insertTitle, inputCache)
        )
        if (isNewMode) {
            functionEditorView.findViewById<TextView>(R.id.dialogTitle).text = "新建功能"
            functionEditorView.findViewById<EditText>(R.id.inputShowName).setText("")
            functionEditorView.findViewById<EditText>(R.id.insertValueEt).setText("")
        } else {
            functionEditorView.findViewById<TextView>(R.id.dialogTitle).text = "编辑功能"
            functionEditorView.findViewById<EditText>(R.id.inputShowName).setText(preFunction.title)
            // A missing "text" parameter shows as an empty field.
            functionEditorView.findViewById<EditText>(R.id.insertValueEt).setText(preFunction.params["text"] as String? ?: "")
        }
        val dialog = Dialog(this, R.style.NooyDialogStyle)
        (functionEditorView.parent as? ViewGroup)?.removeView(functionEditorView)
        dialog.setContentView(functionEditorView)
        // Swapping in an empty View when the dialog closes lets the next editFunction call attach
        // the shared view to a new dialog.
        dialog.setOnDismissListener {
            dialog.setContentView(View(this))
        }
        dialog.window?.decorView?.setPadding(dip(28), dip(28), dip(28), dip(28))
        functionEditorView.findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler(closeDialogHandler(dialog))
        functionEditorView.findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // In edit mode the original list item is changed in place; in new mode the clone
            // becomes the new entry. Either way funCode is taken from preFunction.
            val func = if (isNewMode) preFunction else item!!
            func.funCode = preFunction.funCode
            // Insert-text functions need non-empty content. With an empty field a toast is shown
            // and the dialog stays open; the display name may still be empty.
            if (preFunction.funCode == "events/editor/insertToSelection") {
                if (functionEditorView.findViewById<EditText>(R.id.insertValueEt).text.toString().isEmpty()) {
                    showToastMessage(this@FunctionEditActivity, "插入的内容不能为空")
                    return@setOnClickHandler
                }
                func.title = functionEditorView.findViewById<EditText>(R.id.inputShowName).text.toString()
                func.params["text"] = functionEditorView.findViewById<EditText>(R.id.insertValueEt).text.toString()
            } else {
                // Other function kinds take their title, icon and desc from the current value in
                // curFunction rather than from the text fields.
                func.title = curFunction.element.title
                func.icon = curFunction.element.icon
                func.desc = curFunction.element.desc
            }
            if (isNewMode) {
                // Appends to both the settings list and the adapter, then scrolls to the last
                // index, e.g. with 5 existing items the new one lands at index 5.
                val functionList = FunctionSetting.getFunctionListByType(type)
                functionList.add(func)
                functionListViewMap[type]?.functionAdapter?.addItem(func)
                functionListViewMap[type]?.scrollToPosition(functionList.lastIndex)
                FunctionSetting.save()
            } else {
                // The item was already changed in place, so only saving and redrawing its row
                // remain.
                FunctionSetting.save()
                functionListViewMap[type]?.functionAdapter?.notifyItemChanged(position)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    fun refreshFunctionLayout(func: NooyFunction) {
        // The text input section appears only for insert-text functions.
        if (func.funCode == "events/editor/insertToSelection") {
            functionEditorView.findViewById<LinearLayout>(R.id.inputFunctionRoot).setVisible()
        } else {
            functionEditorView.findViewById<LinearLayout>(R.id.inputFunctionRoot).setGone()
        }
    }

    fun refreshFunctionName(func: NooyFunction) {
        // Insert-text functions show a fixed label; any other kind shows its own title.
        functionEditorView.findViewById<TextView>(R.id.functionName).text = if (func.funCode != "events/editor/insertToSelection") {
            func.title
        } else {
            "插入文字"
        }
    }

    fun bindInsertTextFunctions(): View {
        functionEditorView.findViewById<ImageView>(R.id.insertTextBigSpaceIv).setOnClickHandler(insertBigSpaceHandler(functionEditorView))
        functionEditorView.findViewById<ImageView>(R.id.insertTextTemplateIv).setOnClickHandler(insertTemplateHandler(functionEditorView))
        functionEditorView.findViewById<ImageView>(R.id.insertTextConditionIv).setOnClickHandler {
            editCondition()
        }
        functionEditorView.findViewById<ImageView>(R.id.insertTextFunIv).setOnClickHandler(insertFunctionHandler(functionEditorView, this))
        functionEditorView.findViewById<EditText>(R.id.insertValueEt).addTextChangedListener(insertValueWatcher(functionEditorView))
        return functionEditorView
    }

    fun editCondition() {
        // The template editor opens with the current insert text, and its confirmed result
        // replaces the field's whole content.
        val final = functionEditorView.findViewById<EditText>(R.id.insertValueEt).text.toString()
        StringTemplateEditorDialog(this, final).run {
            show()
            onConfirm { dialog, txt ->
                dismiss()
                functionEditorView.findViewById<EditText>(R.id.insertValueEt).setText(txt)
            }
        }
    }

    companion object
}
