/*
 * Hosts a full-screen rich text editor dialog around a quill editor view, with a top toolbar for
 * undo and redo and a bottom toolbar of format items whose active state follows the formats at the
 * cursor. onCreate sizes the window, wires the listeners and toolbars, then loads the starting
 * delta and selection through initContent. Window insets drive keyboard tracking: a nonzero
 * keyboard height is stored and reused so the font settings panel can open at the same height as
 * the keyboard. Text and format changes schedule one delayed save through a handler, and back
 * press cancels it and saves with finish set, which dismisses.
 */
package com.velreno.write.view.material.mind_map

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.format.inline.BackgroundHighlightSpan
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.view.activity.material.TextMaterialEditActivity
import com.velreno.write.view.material.inspiration.FontSettingView


import kotlinx.android.synthetic.main.dialog_quill_editor.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.context.loadDrawable
import app.view.hideKeyboard
import app.view.showSoftInput
import androidx.core.widget.addTextChangedListener
import app.context.resolveColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.windowManager


/**
 * The selection defaults of -1 fall outside 0..length, so initContent places the cursor at the end
 * of the content.
 */
class QuillEditBottomSheetDialog(
    context: Context,
    val initialContent: Delta = emptyDelta,
    val initialSelectionStart: Int = -1,
    val initialSelectionEnd: Int = -1
) :
    Dialog(context, R.style.NooyQuillEditDialogStyle), View.OnApplyWindowInsetsListener {

    /**
     * Only y is used: the real display height minus the current bottom window inset.
     */
    val contentSafePoint = Point(0, 0)
    /**
     * Filled with the real display size in onCreate, before the insets listener is registered, so
     * every inset calculation has a height to work from.
     */
    val realPositionPoint = Point()
    /**
     * Unwraps one ContextWrapper level when the context is not an Activity; the cast throws
     * ClassCastException if the result is not a BaseActivity.
     */
    internal val activity: BaseActivity
        get() {
            val context = context
            return if (context !is Activity && context is ContextWrapper) {
                context.baseContext as BaseActivity
            } else {
                context as BaseActivity
            }
        }
    private var isKeyboardShowing = false
    /**
     * Starts at 200dp (set in onCreate) until an inset callback reports a real keyboard height.
     */
    var keyboardHeight = 0
    /**
     * Set by format changes; once true, every later save treats the content as changed.
     */
    private var hasEdit = false
    var lastContent: Delta? = null
    val fontSettingView by lazy { FontSettingView(context) }
    /**
     * Each provider receives this dialog and is created on first access, which happens when
     * initToolBar adds it.
     */
    val fontStyleItem by lazy(FontStyleItemProvider(context, this))
    val listBulletItem by lazy(QuillEditBottomSheetDialogListBulletItem(context, this))
    val listOrderedItem by lazy(QuillEditBottomSheetDialogListOrderedItem(context, this))
    val checkBoxItem by lazy(CheckBoxItemProvider(context, this))
    val quoteBlockItem by lazy(QuillEditBottomSheetDialogQuoteBlockItem(context, this))
    val alignLeftItem by lazy(AlignLeftItemProvider(context, this))
    val alignCenterItem by lazy(AlignCenterItemProvider(context, this))
    val alignRightItem by lazy(AlignRightItemProvider(context, this))
    val indentAddItem by lazy(QuillEditBottomSheetDialogIndentAddItem(context, this))
    val indentReduceItem by lazy(QuillEditBottomSheetDialogIndentReduceItem(context, this))
    val imageItem by lazy(ImageItemProvider(context, this))
    /**
     * Guards against stacking posts: only the first change in a window schedules saveRunnable, and
     * the runnable clears the flag after saving.
     */
    var isInSaveDelay = false
    val saveRunnable = Runnable {
        save()
        isInSaveDelay = false
    }
    val saveHandler = Handler()
    /**
     * A change at t=0 schedules a save at t=5000 ms; changes at t=1000 or t=4000 do not push it
     * back, they are covered by that same save.
     */
    val saveDeltaTime = 5000L

    private fun initToolBar() {
        findViewById<ToolGroup>(R.id.titleToolGroup).setMaxShowToolNum(999)
        findViewById<ToolGroup>(R.id.titleToolGroup).addItem(
            ToolItem(
                "撤销",
                context.loadDrawable(R.drawable.ic_undo),
                onClick = {
                    quillEditor.history.undo()
                }
            ),
            ToolItem(
                "重做",
                context.loadDrawable(R.drawable.ic_redo),
                onClick = {
                    quillEditor.history.redo()
                }
            )
        )

        findViewById<ToolGroup>(R.id.toolGroup).apply {
            setIconSize(context.dip(44))
            setIconPadding(context.dip(16))
            setIconMargin(context.dip(0))
        }
        // Runs after onCreate set this group to 10, so the limit of 999 is the one that takes
        // effect.
        findViewById<ToolGroup>(R.id.toolGroup).setMaxShowToolNum(999)
        findViewById<ToolGroup>(R.id.toolGroup).addItem(
            fontStyleItem,
            listBulletItem,
            listOrderedItem,
            checkBoxItem,
            imageItem,
            quoteBlockItem,
            alignLeftItem,
            alignCenterItem,
            alignRightItem,
            indentAddItem,
            indentReduceItem
        )
    }

    /**
     * Called from the panel listener; when the panel hides, the font style item loses its active
     * state.
     */
    internal fun onBottomPanelShowEvent(isShow: Boolean) {
        if (!isShow) {
            fontStyleItem.isActive = false
        }
    }

    /**
     * Acts as a toggle: if the panel already holds content, the keyboard is brought back in its
     * place; otherwise the font settings panel opens at the last known keyboard height and the
     * keyboard is hidden.
     */
    internal fun onFontStyleSettingClick(view: View) {
        if (!bottomPanel.isEmpty) {
            quillEditor.showSoftInput()
        } else {
            fontStyleItem.isActive = true
            fontSettingView.refreshStatus()
            bottomPanel.showPanel(keyboardHeight, fontSettingView, !isKeyboardShowing)
            quillEditor.hideKeyboard()
        }
    }

    private fun registerWindowInsetsListener() {
        activity.addOnApplyWindowInsetsListener(this)
    }

    fun afterContentChange() {
        if (!isInSaveDelay) {
            saveHandler.postDelayed(saveRunnable, saveDeltaTime)
            isInSaveDelay = true
        }
    }

    /**
     * lastContent starts as initialContent, so a later save compares against what was loaded.
     */
    fun initContent() {
        lastContent = initialContent
        quillEditor.setContents(lastContent ?: Delta())
        // Both ends must lie in 0..length inclusive; with length 10, start 3 and end 12 fails the
        // check and the cursor goes to 10.
        if (initialSelectionStart in 0..quillEditor.length() && initialSelectionEnd in 0..quillEditor.length()) {
            quillEditor.setSelection(initialSelectionStart, initialSelectionEnd)
        } else {
            quillEditor.setSelection(quillEditor.length())
        }
        refreshToolStatus()
        quillEditor.requestFocus()
        // Launched without waiting; the rest of initContent runs first and the soft input opens
        // about 50 ms later.
        asyncUi {
            delay(50)
            quillEditor.showSoftInput()
        }
        // A selection left in the activity's static fields overrides the one above when it is
        // valid and ordered, and is reset to -1 so it is used only once.
        if (TextMaterialEditActivity.selectionStart in 0..quillEditor.length() &&
            TextMaterialEditActivity.selectionEnd in 0..quillEditor.length() &&
            TextMaterialEditActivity.selectionStart <= TextMaterialEditActivity.selectionEnd
        ) {
            quillEditor.setSelection(
                TextMaterialEditActivity.selectionStart,
                TextMaterialEditActivity.selectionEnd
            )
            TextMaterialEditActivity.selectionStart = -1
            TextMaterialEditActivity.selectionEnd = -1
        }
        // Runs last so loading the content and setting the selection cannot be undone.
        quillEditor.clearHistory()
    }

    /**
     * Example: real height 2400, bottom inset 900 and navigation bar 120 give safe y 1500 and
     * keyboard 2400-120-1500 = 780; with only the 120 navigation inset, safe y is 2280 and the
     * keyboard height is 0.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val windowInsetsBehavior = (insets.systemWindowInsetBottom)
        contentSafePoint.y = realPositionPoint.y - windowInsetsBehavior
        // Height covered by the soft keyboard, excluding the navigation bar
        val keyboardHeight =
            realPositionPoint.y - BaseActivity.navigationBarHeight - contentSafePoint.y
        println("BottomBarHeight:$keyboardHeight")
        println("navigationBarHeight:${BaseActivity.navigationBarHeight}")
        if (keyboardHeight != 0) {
            this.keyboardHeight = keyboardHeight
            this.fontStyleItem.isActive = false
            this.bottomPanel.showPanel(keyboardHeight)
            this.fontStyleItem.isActive = false
        } else {
            // The panel is hidden only when it is empty, so the font settings panel stays open
            // after the keyboard is closed to make room for it.
            if (bottomPanel.isEmpty) {
                bottomPanel.hidePanel()
            }
            if (quillEditor.hasFocus()) {
                // Posted so the current selection is set again after the view handles the inset
                // change; any exception it throws is ignored.
                quillEditor.post {
                    try {
                        quillEditor.setSelection(
                            quillEditor.selectionStart,
                            quillEditor.selectionEnd
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return insets
    }

    /**
     * super is not called; the dialog closes through save(true), after the pending delayed save
     * has been cancelled.
     */
    override fun onBackPressed() {
        if (bottomPanel.isShowing) {
            bottomPanel.hidePanel(true)
        }
        saveHandler.removeCallbacks(saveRunnable)
        save(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the dialog with the router so the @OnRouteEvent method below receives theme
        // events.
        Router.register(this)
        window?.setLayout(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels
        )
        setContentView(R.layout.dialog_quill_editor)
        editorRoot.layoutParams = FrameLayout.LayoutParams(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels,
        )
        BackgroundHighlightSpan.highlightColor = context.resolveColor(R.color.colorBackgroundHighlight)
        context.windowManager.defaultDisplay.getRealSize(realPositionPoint)
        quillEditor.addFormatInterceptor(QuillEditBottomSheetDialogFormatInterceptor())
        quillEditor.apply {
            setTextColor(quillEditor.colorSkinCompat(R.color.mainTextColor))
        }
        // Applies the stored editor settings to the editor view.
        EditorSetting.Companion().applyEditorSetting2Editor(quillEditor)

        toolGroup.setFillMode(false)
        toolGroup.setMaxShowToolNum(10)

        fontSettingView.quillEditorView = quillEditor

        initToolBar()

        registerWindowInsetsListener()
        bottomPanel.onPanelShowEvent(QuillEditBottomSheetDialogBottomPanelListener(this))
        quillEditor.addTextChangedListener {
            afterContentChange()
        }
        quillEditor.addFormatChangedListener(object : OnFormatChangedListener {
            override fun onChanged(formatInfo: FormatInfo<IFormat>) {
                hasEdit = true
                afterContentChange()
                refreshToolStatus()
            }
        })
        backBn.setOnClickListener {
            dismiss()
        }
        // Height used for the font panel before any keyboard has been measured.
        keyboardHeight = context.dip(200)

        // The text listener is already attached, so loading content here schedules a delayed save;
        // the selection listener is added afterward, so only initContent's own refreshToolStatus
        // call runs during loading.
        initContent()
        quillEditor.addSelectionChangedListener { _, _ ->
            refreshToolStatus()
        }
        // Both down and up Enter events are consumed, and performEnter runs only on up, so one
        // press inserts one line break.
        quillEditor.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    quillEditor.performEnter()
                }
                true
            } else
                false
        }
        quillEditor.onImageSpanClickListener = { imageSpan, start, end ->
            RichTextUtil.showImageSpanOption(activity, quillEditor, imageSpan, start, end)
        }
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        // Posted to the editor view's message queue so the color change happens on the UI thread.
        quillEditor.post {
            quillEditor.setTextColor(context.colorSkinCompat(R.color.mainTextColor))
        }
    }

    /**
     * Example: formats with list=checked make only the checkbox item active; ordered and bullet
     * stay inactive because they need list=ordered or list=bullet.
     */
    fun refreshToolStatus() {
        val formats = quillEditor.getFormats()
        quoteBlockItem.isActive = formats.containsKey("blockquote")
        listOrderedItem.isActive = formats["list"] == "ordered"
        listBulletItem.isActive = formats["list"] == "bullet"
        checkBoxItem.isActive = formats["list"] in arrayOf("unchecked", "checked")
        alignLeftItem.isActive = false
        alignCenterItem.isActive = formats["align"] == "center"
        alignRightItem.isActive = formats["align"] == "right"
    }

    /**
     * Contents are read on the calling thread; the comparison, the update of lastContent and any
     * dismissal run in an IO coroutine. With finish set, the dialog is dismissed whether or not
     * anything changed.
     */
    fun save(finish: Boolean = false) {
        val contents = quillEditor.contents
        GlobalScope.launch(Dispatchers.IO) {
            if (hasEdit || lastContent != contents) {
                hasEdit = true
                logDebug("灵感内容改变了")
                lastContent = contents

                if (finish) dismiss()
            } else {
                logDebug("灵感内容没有改变")
                if (finish) dismiss()
            }
        }
    }
}
