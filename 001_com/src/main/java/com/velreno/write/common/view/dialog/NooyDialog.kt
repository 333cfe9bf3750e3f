/*
 * Builds a bottom-styled dialog shell with a title bar, a height-limited content area and up to
 * three buttons, plus factory functions for color-picker, multi-input, list, loading and message
 * dialogs. The constructor inflates a fixed frame, and the setContentView overrides fill only the
 * inner content root, so the title and buttons stay in place. Callers set labels and callbacks
 * through the onXButtonClick methods and then call show(). show() runs initDialog, which hides
 * every button whose label is empty, wires clicks and picks one button to color with the shared
 * companion focusColor. Label and title setters call initDialog again only while the dialog is
 * already showing.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.jaredrummler.android.colorpicker.ColorPanelView
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.MaxHeightLayout
import com.velreno.write.common.view.NooyContainer
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import app.filter.CollectionWrapper
import app.filter.ViewUtils2.dip2px

class NooyDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle) {
    /**
     * Read when the left button is tapped: null makes the tap dismiss the dialog, while
     * performLeftButtonClick does nothing at all when it is null.
     */
    var onLeftClick: ((Dialog) -> Unit)? = null

    var onMiddleClick: ((Dialog) -> Unit)? = null

    var onRightClick: ((Dialog) -> Unit)? = null

    /**
     * When true, initDialog paints all three buttons in mainTextColor and no button gets
     * focusColor.
     */
    var isObjectiveMode = false

    /**
     * The LinearLayout that every setContentView overload fills; the canScroll setter moves it
     * between scrollView and the max-height layout.
     */
    lateinit var contentRoot: View
    lateinit var scrollView: ScrollView

    init {
        // Calls the Dialog implementation directly, because this class's own setContentView
        // overrides look up dialogContentRoot, which only exists once this frame has been
        // inflated.
        super.setContentView(R.layout.dialog_frame)
        window!!.setWindowAnimations(android.R.style.Animation_Dialog)
        // This is only the default; the factories may pass false afterwards.
        setCanceledOnTouchOutside(true)
        // Limit the scrollable content to two thirds of the screen height
        findViewById<ScrollView>(R.id.dialogContentScrollView).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val maxHeight = (context.resources.displayMetrics.heightPixels / 3.0f * 2).toInt()
            // Worked example: on a 1920 px tall screen the limit is 1280, so a scroll view 1500 px
            // tall is pinned to 1280 and an 800 px one goes back to wrap content. The inner !=
            // checks stop layoutParams being reassigned on every pass, since each assignment
            // requests another layout and fires this listener again.
            if (findViewById<ScrollView>(R.id.dialogContentScrollView).height > maxHeight) {
                if (findViewById<ScrollView>(R.id.dialogContentScrollView).layoutParams.height != maxHeight) {
                    findViewById<ScrollView>(R.id.dialogContentScrollView).layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        maxHeight
                    )
                }
            } else {
                if (findViewById<ScrollView>(R.id.dialogContentScrollView).layoutParams.height != FrameLayout.LayoutParams.WRAP_CONTENT) {
                    findViewById<ScrollView>(R.id.dialogContentScrollView).layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        // These lateinit fields are only valid after this point, and the canScroll setter depends
        // on them.
        contentRoot = findViewById<LinearLayout>(R.id.dialogContentRoot)
        scrollView = findViewById<ScrollView>(R.id.dialogContentScrollView)
        // Sets contentMaxHeight, which is declared below and only writes to the MaxHeightLayout.
        // Integer division here can come out one pixel below the listener's float limit, e.g. a
        // 1001 px screen gives 666 here and 667 there.
        findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight).maxHeight = context.resources.displayMetrics.heightPixels / 3 * 2
    }

    /**
     * Reads and writes the MaxHeightLayout directly; the constructor has already set it to two
     * thirds of the screen height.
     */
    var contentMaxHeight: Int
        get() = findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight).maxHeight
        set(value) {
            findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight).maxHeight = value
        }

    private fun setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window!!.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window!!.statusBarColor = Color.TRANSPARENT
        } else {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Each button's visibility is driven only by its label: an empty text hides its container and
     * leaves it unwired, and a non-empty text shows it and sets its click handler. show() calls
     * this before display, and the label and title setters call it again while the dialog is
     * showing, so every step sets state outright and is safe to repeat.
     */
    fun initDialog() {
        val all = arrayOf(
            findViewById<TextView>(R.id.dialogRightBnTv),
            findViewById<TextView>(R.id.dialogMiddleBnTv),
            findViewById<TextView>(R.id.dialogLeftBnTv)
        )
        // The focus button starts as the right one and falls back leftwards. With left and right
        // labels set, right is chosen. With only a left label, right is empty so middle is taken,
        // then middle is empty so left is taken.
        var target = findViewById<TextView>(R.id.dialogRightBnTv)
        if (findViewById<TextView>(R.id.dialogRightBnTv).text.toString()
                .isEmpty()
        ) {
            findViewById<NooyContainer>(R.id.dialogRightBnRoot).visibility = View.GONE
            if (target == findViewById<TextView>(R.id.dialogRightBnTv)) {
                target = findViewById<TextView>(R.id.dialogMiddleBnTv)
            }
        } else {
            findViewById<NooyContainer>(R.id.dialogRightBnRoot).visibility = View.VISIBLE
            // The handler reads onRightClick when it is tapped, not when it is wired, so assigning
            // the property later takes effect without another initDialog.
            findViewById<NooyContainer>(R.id.dialogRightBnRoot).setOnClickHandler {
                if (onRightClick == null) {
                    dismiss()
                } else {
                    onRightClick!!.invoke(this)
                }
            }
        }
        if (findViewById<TextView>(R.id.dialogMiddleBnTv).text.toString().isEmpty()) {
            findViewById<NooyContainer>(R.id.dialogMiddleBnRoot).visibility = View.GONE
            if (target == findViewById<TextView>(R.id.dialogMiddleBnTv)) {
                target = findViewById<TextView>(R.id.dialogLeftBnTv)
            }
        } else {
            findViewById<NooyContainer>(R.id.dialogMiddleBnRoot).visibility = View.VISIBLE
            findViewById<NooyContainer>(R.id.dialogMiddleBnRoot).setOnClickHandler {
                if (onMiddleClick == null) {
                    dismiss()
                } else {
                    onMiddleClick!!.invoke(this)
                }
            }
        }
        if (findViewById<TextView>(R.id.dialogLeftBnTv).text.toString().isEmpty()) {
            findViewById<NooyContainer>(R.id.dialogLeftBnRoot).visibility = View.GONE
        } else {
            findViewById<NooyContainer>(R.id.dialogLeftBnRoot).visibility = View.VISIBLE
            findViewById<NooyContainer>(R.id.dialogLeftBnRoot).setOnClickHandler {
                if (onLeftClick == null) {
                    dismiss()
                } else {
                    onLeftClick!!.invoke(this)
                }
            }
        }
        // Every button is first reset to mainTextColor, so a button that held the focus color in
        // an earlier pass loses it when the target changes.
        if (!isObjectiveMode) {
            CollectionWrapper(all.map {
                it.setTextColor(it.context.colorSkinCompat(R.color.mainTextColor))
            }, 0)
            // focusColor lives in the companion object and is shared by all instances; a change
            // shows up the next time any dialog runs initDialog.
            target.setTextColor(focusColor)
        } else {
            CollectionWrapper(all.map {
                it.setTextColor(it.context.colorSkinCompat(R.color.mainTextColor))
            }, 0)
        }
        // An empty title hides the whole title bar. The factories default title to "", so dialogs
        // built without a title show no bar.
        if (findViewById<TextView>(R.id.dialogTitleTv).text == "") {
            findViewById<LinearLayout>(R.id.dialogTitleBar).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.dialogTitleBar).visibility = View.VISIBLE
        }
    }

    fun leftButton(): TextView {
        return findViewById(R.id.dialogLeftBnTv)
    }

    fun middleButton(): TextView {
        return findViewById(R.id.dialogMiddleBnTv)
    }

    /**
     * Stores the callback and the label, and returns this for chaining. Passing "" as tip hides
     * the button, which is how the factories leave optional buttons out. If the dialog is already
     * visible the layout is refreshed at once; otherwise show() does it.
     */
    fun onLeftButtonClick(tip: CharSequence = "取消", onLeftClick: (Dialog) -> Unit): NooyDialog {
        this.onLeftClick = onLeftClick
        findViewById<TextView>(R.id.dialogLeftBnTv).text = tip
        if (isShowing) {
            initDialog()
        }
        return this
    }

    fun onMiddleButtonClick(tip: CharSequence = "默认", onMiddleClick: (Dialog) -> Unit): NooyDialog {
        this.onMiddleClick = onMiddleClick
        findViewById<TextView>(R.id.dialogMiddleBnTv).text = tip
        if (isShowing) {
            initDialog()
        }
        return this
    }

    fun onRightButtonClick(tip: CharSequence = "确定", onRightClick: (Dialog) -> Unit): NooyDialog {
        this.onRightClick = onRightClick
        findViewById<TextView>(R.id.dialogRightBnTv).text = tip
        if (isShowing) {
            initDialog()
        }
        return this
    }

    /**
     * Invokes the callback directly, skipping initDialog's dismiss fallback, so nothing happens
     * when no callback is set.
     */
    fun performLeftButtonClick() {
        onLeftClick?.invoke(this)
    }

    fun performMiddleButtonClick() {
        onMiddleClick?.invoke(this)
    }

    fun performRightButtonClick() {
        onRightClick?.invoke(this)
    }

    fun rightButton(): TextView {
        return findViewById(R.id.dialogRightBnTv)
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
    }

    fun setCardBackgroundColor(color: Int) {
        findViewById<NooyContainer>(R.id.dialogFrameCardBg).setBackgroundColor(color)
    }

    /**
     * true nests contentRoot inside scrollView inside the max-height layout; false puts
     * contentRoot straight into the max-height layout with no scroll view. Both parents are
     * emptied first because a view can have only one parent, and addView on a view that still has
     * one throws. The initial value does not run this setter, so the starting nesting comes from
     * the frame layout.
     */
    var canScroll = true
        set(value) {
            field = value
            if (value) {
                findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight).removeAllViews()
                scrollView.removeAllViews()
                findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight)
                    .addView(scrollView)
                scrollView.addView(contentRoot)
            } else {
                findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight).removeAllViews()
                scrollView.removeAllViews()
                findViewById<MaxHeightLayout>(R.id.dialogFrameContentMaxHeight)
                    .addView(contentRoot)
            }
        }

    /**
     * Replaces only the inner content and keeps the title bar and buttons. Earlier content is
     * cleared first, so a second call keeps only the last view, which gets full width and wraps
     * its height.
     */
    override fun setContentView(view: View) {
        findViewById<LinearLayout>(R.id.dialogContentRoot).removeAllViews()
        findViewById<LinearLayout>(R.id.dialogContentRoot).addView(
            view,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setContentView(layoutResID: Int) {
        findViewById<LinearLayout>(R.id.dialogContentRoot).removeAllViews()
        // Inflating with the content root as parent attaches the layout's views to it directly.
        View.inflate(context, layoutResID, findViewById<LinearLayout>(R.id.dialogContentRoot))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        findViewById<LinearLayout>(R.id.dialogContentRoot).removeAllViews()
        findViewById<LinearLayout>(R.id.dialogContentRoot).addView(
            view,
            params
        )
    }

    /**
     * Refreshing while showing lets the title bar appear or disappear as soon as the title changes
     * between empty and non-empty.
     */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.dialogTitleTv).text = title
        if (isShowing) {
            initDialog()
        }
    }

    /**
     * initDialog runs before super.show() so the first frame already has the right buttons, title
     * bar and colors.
     */
    override fun show() {
        initDialog()
        super.show()
    }

    fun titleBar(): LinearLayout {
        return findViewById(R.id.dialogTitleBar)
    }

    fun titleTextView(): TextView {
        return findViewById(R.id.dialogTitleTv)
    }

    companion object {

        var focusColor = Color.BLACK

        /**
         * The old panel keeps oldColor for comparison, while the new panel follows the picker
         * through the change listener. The OK callback reads newColorPanel.color at tap time, so
         * it receives the last color picked. It does not dismiss on its own, and onOkClick gets
         * the dialog so it can do that. The left and middle labels default to "", so those buttons
         * stay hidden unless labels are given.
         */
        fun showColorPicker(
            context: Context,
            title: String = "",
            oldColor: Int,
            okBnTip: CharSequence = "确定",
            onOkClick: (dialog: Dialog, color: Int) -> Unit,
            leftBnTip: CharSequence = "",
            onLeftClick: (Dialog) -> Unit = { it.dismiss() },
            middleBnTip: CharSequence = "",
            onMiddleClick: (Dialog) -> Unit = { it.dismiss() },
            messageSize: Int = 16,
            titleColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleSize: Int = 16,
            isObjectiveMode: Boolean = false,
            isCanceledOnTouchOutside: Boolean = true
        ): NooyDialog {
            val dialog = NooyDialog(context)
            dialog.isObjectiveMode = isObjectiveMode
            dialog.titleTextView().apply {
                setTextColor(titleColor)
                textSize = titleSize.toFloat()
            }
            // The dialog is not showing yet, so this only sets the text; show() at the end applies
            // the title bar visibility.
            dialog.setTitle(title)

            val contentView = LinearLayout.inflate(
                dialog.context,
                R.layout.activity_color_picker,
                null
            )
            val colorPickerView =
                contentView.findViewById<View>(R.id.colorpickerview_color_picker_view) as ColorPickerView
            val oldColorPanel =
                contentView.findViewById<View>(R.id.colorpickerview_color_panel_old) as ColorPanelView
            val newColorPanel =
                contentView.findViewById<View>(R.id.colorpickerview_color_panel_new) as ColorPanelView

            newColorPanel.color = oldColor
            oldColorPanel.color = oldColor
            colorPickerView.color = oldColor
            colorPickerView.setOnColorChangedListener { newColorPanel.color = it }

            // All labels, callbacks and content are set before show(), so the single initDialog
            // inside show() sees the final state.
            dialog.onLeftButtonClick(leftBnTip, onLeftClick)
            dialog.onRightButtonClick(okBnTip) {
                onOkClick(dialog, newColorPanel.color)
            }
            dialog.setContentView(contentView)
            dialog.onMiddleButtonClick(middleBnTip, onMiddleClick)
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            dialog.show()
            return dialog
        }

        /**
         * show 多输入框窗口
         */
        fun showInput(
            context: Context,
            title: String = "",
            message: String = "",
            tip: CharSequence = "",
            hint: String = "",
            defaultContent: CharSequence = "",
            inputType: Int = -1,
            tip2: String = "",
            hint2: String = "",
            defaultContent2: CharSequence = "",
            inputType2: Int = -1,
            tip3: String = "",
            hint3: String = "",
            defaultContent3: CharSequence = "",
            inputType3: Int = -1,
            cancelBnTip: CharSequence = "取消",
            onCancelClick: (Dialog) -> Unit = { it.dismiss() },
            okBnTip: CharSequence = "确定",
            onOkClick: (Dialog, Array<String>) -> Unit,
            middleBnTip: CharSequence = "",
            onMiddleClick: (Dialog) -> Unit = { it.dismiss() },
            messageSize: Int = 12,
            messageColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleSize: Int = 16,
            inputSize: Int = 14,
            inputColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            tipColor: Int = messageColor,
            maxLine: Int = 1,
            maxLine2: Int = 1,
            maxLine3: Int = 1,
            autoCompleteData: List<String> = mutableListOf(),
            autoCompleteData2: List<String> = mutableListOf(),
            autoCompleteData3: List<String> = mutableListOf(),
            autoSelectAll: Boolean = true,
            editTextInitializer: (input: EditText, dialog: NooyDialog) -> Unit = { _, _ -> }
        ): NooyDialog {
            // The first row, a label and an input, is always built; rows two and three are built
            // only when their tip, hint or default content is non-empty. OK always reports three
            // strings, with "" for each row that was not built.
            val dialog = NooyDialog(context)
            dialog.titleTextView().apply {
                setTextColor(titleColor)
                textSize = titleSize.toFloat()
            }
            val messageView = TextView(context)
            val tipView = TextView(context)
            val editText = AutoCompleteTextView(context)
            val editRoot = LinearLayout(context)
            val wrapper = LinearLayout(context)
            // Gives each row 5 dp of padding above and below.
            val padding = dip2px(context, 5f)
            editRoot.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            editRoot.setPadding(0, padding, 0, padding)
            messageView.textSize = messageSize.toFloat()
            messageView.setTextColor(messageColor)
            messageView.text = message
            val initTip = { view: TextView, size: Int, color: Int, text: CharSequence ->
                view.textSize = size.toFloat()
                view.setTextColor(color)
                view.text = text
            }
            // The second parameter is ignored. editTextInitializer runs last, so it can override
            // anything set here. It is called once per built input, up to three times, each time
            // with the same dialog.
            val initInput = { input: AutoCompleteTextView, _: CharSequence, maxLines: Int, type: Int, color: Int,
                              content: CharSequence, inputHint: String, data: List<String> ->
                input.textSize = inputSize.toFloat()
                input.setTextColor(color)
                input.maxLines = maxLines
                // -1 keeps the default input type
                if (type != -1) {
                    input.inputType = type
                }
                input.hint = inputHint
                input.setText(content)
                input.setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, data))
                input.setSelectAllOnFocus(autoSelectAll)
                editTextInitializer(input, dialog)
            }
            // Vertical orientation stacks each tip label above its input.
            val showRoot = { root: LinearLayout ->
                root.orientation = LinearLayout.VERTICAL
            }
            initTip(tipView, inputSize, tipColor, tip)
            initInput(
                editText,
                tip,
                maxLine,
                inputType,
                inputColor,
                defaultContent,
                hint,
                autoCompleteData
            )
            showRoot(editRoot)

            // For example, tip2, hint2 and defaultContent2 all "" give false, so row two is never
            // built and editText2 stays null.
            val hasInput2 = !(tip2 == "" && hint2 == "" && defaultContent2 == "")
            val hasInput3 = !(tip3 == "" && hint3 == "" && defaultContent3 == "")
            var editText2: AutoCompleteTextView? = null
            val editRoot2 = if (hasInput2) {
                val messageView2 = TextView(context)
                editText2 = AutoCompleteTextView(context)
                val root = LinearLayout(context)
                root.setPadding(0, padding, 0, padding)
                initTip(messageView2, inputSize, tipColor, tip2)
                initInput(
                    editText2,
                    tip2,
                    maxLine2,
                    inputType2,
                    inputColor,
                    defaultContent2,
                    hint2,
                    autoCompleteData2
                )
                root.addView(messageView2)
                root.addView(editText2)
                showRoot(root)
                root
            } else {
                null
            }

            var editText3: AutoCompleteTextView? = null
            val editRoot3 = if (hasInput3) {
                val messageView3 = TextView(context)
                editText3 = AutoCompleteTextView(context)
                val root = LinearLayout(context)
                root.setPadding(0, padding, 0, padding)
                initTip(messageView3, inputSize, tipColor, tip3)
                initInput(
                    editText3,
                    tip3,
                    maxLine3,
                    inputType3,
                    inputColor,
                    defaultContent3,
                    hint3,
                    autoCompleteData3
                )
                root.addView(messageView3)
                root.addView(editText3)
                showRoot(root)
                root
            } else {
                null
            }

            wrapper.orientation = LinearLayout.VERTICAL
            wrapper.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            wrapper.addView(messageView)
            editRoot.addView(tipView)
            editRoot.addView(editText)
            wrapper.addView(editRoot)
            // 8 dp on the left, right and bottom; the top gets none.
            wrapper.setPadding(wrapper.dip(8), wrapper.dip(0), wrapper.dip(8), wrapper.dip(8))
            if (hasInput2) {
                wrapper.addView(editRoot2)
            }
            if (hasInput3) {
                wrapper.addView(editRoot3)
            }

            dialog.setTitle(title)
            dialog.setContentView(wrapper)
            dialog.onLeftButtonClick(cancelBnTip, onCancelClick)
            // The array is built at tap time, so it holds whatever the inputs contain when OK is
            // pressed.
            dialog.onRightButtonClick(okBnTip) {
                onOkClick(
                    dialog,
                    arrayOf(
                        editText.text.toString(),
                        editText2?.text?.toString() ?: "",
                        editText3?.text?.toString() ?: ""
                    )
                )
            }
            dialog.onMiddleButtonClick(middleBnTip, onMiddleClick)
            // Overrides the constructor's true, so a tap outside no longer closes this dialog;
            // cancelability by the back key is not changed here.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            editText.requestFocus()
            // The soft keyboard request is posted so it runs after the just-shown dialog window is
            // attached, rather than during show().
            editText.post {
                val inputMethodManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            // Hides the keyboard when the dialog closes by any path. Dialog keeps only one dismiss
            // listener, so a caller setting its own later replaces this one.
            dialog.setOnDismissListener {
                val inputMethodManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
            }
            return dialog
        }

        /**
         * 列表窗口
         */
        fun showListMenu(
            context: Context,
            title: String = "",
            titleColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleSize: Int = 14,
            items: List<String>,
            onItemSelected: (itemString: String, itemPosition: Int) -> Unit
        ): NooyDialog {
            val dialog = NooyDialog(context)
            dialog.setTitle(title)
            dialog.titleTextView().let {
                it.setTextColor(titleColor)
                it.textSize = titleSize.toFloat()
            }
            RecyclerView(context).also { list ->
                val adapter = object : DLRecyclerAdapter<String>(context) {
                    // android.R.layout.simple_list_item_1 has a TextView as its root, which is why
                    // onItemInflate casts the item view to TextView.
                    override fun getView(viewType: Int): Any = android.R.layout.simple_list_item_1

                    override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
                        (this as TextView).apply {
                            text = item
                            setTextColor(context.colorSkinCompat(R.color.mainTextColor))
                        }
                    }
                }
                adapter.also { adapter ->
                    adapter.list = (items as? MutableList<String>) ?: items.toMutableList()
                    list.layoutManager = LinearLayoutManager(context)
                    // Reports the tapped string from the original items list along with its
                    // position, then closes the menu.
                    adapter.onItemClick { _, _, position ->
                        onItemSelected(items[position], position)
                        dialog.dismiss()
                    }
                    list.adapter = adapter
                    dialog.setContentView(list)
                    dialog.show()
                }
            }
            dialog.rightButton().text = "关闭"
            return dialog
        }

        /**
         * 显示加载中（转圈）窗口
         */
        fun showLoadingDialog(
            context: Context,
            content: String = "",
            contentColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            contentSize: Int = 14,
            showImmediately: Boolean = true
        ): Dialog {
            // Returns a plain Dialog, not a NooyDialog, with neither outside taps nor the back key
            // able to cancel it, so the caller must dismiss the returned dialog. With
            // showImmediately false, the dialog is returned unshown.
            return context.inflateView(R.layout.dialog_loading)!!.let { view ->
                view.findViewById<TextView>(R.id.loadingTip).let { tip ->
                    tip.text = content
                    Dialog(context, R.style.NooyDialogStyle).also { dialog ->
                        dialog.setContentView(view)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        if (showImmediately)
                            dialog.show()
                    }
                }
            }
        }

        /**
         * 简单消息窗口
         */
        fun showMessage(
            context: Context,
            title: String = "",
            message: Any,
            leftBnTip: CharSequence = "",
            onLeftClick: (Dialog) -> Unit = { it.dismiss() },
            rightBnTip: CharSequence = "",
            onRightClick: (Dialog) -> Unit = { it.dismiss() },
            middleBnTip: CharSequence = "",
            onMiddleClick: (Dialog) -> Unit = { it.dismiss() },
            messageSize: Int = 16,
            messageColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleColor: Int = context.colorSkinCompat(R.color.mainTextColor),
            titleSize: Int = 16,
            isObjectiveMode: Boolean = false,
            isCanceledOnTouchOutside: Boolean = true
        ): NooyDialog {
            // The three buttons default to "" labels, so a message dialog has no buttons unless
            // labels are passed, and each default callback just dismisses.
            val dialog = NooyDialog(context)
            dialog.isObjectiveMode = isObjectiveMode
            dialog.titleTextView().apply {
                setTextColor(titleColor)
                textSize = titleSize.toFloat()
            }
            val messageView = TextView(context).apply {
                textSize = messageSize.toFloat()
                setTextColor(messageColor)
                // An Int is taken as a string resource id, not a number to print; passing 42 looks
                // up resource 42, so a number must be passed as 42.toString().
                if (message is Int) {
                    setText(message)
                } else if (message is Spannable) {
                    setText(message)
                    // LinkMovementMethod lets clickable spans inside a Spannable message respond
                    // to taps.
                    movementMethod = LinkMovementMethod()
                } else if (message is CharSequence) {
                    setText(message)
                } else {
                    text = message.toString()
                }
                // The padding is applied to the message view itself, because setContentView places
                // it straight into the content root.
                setPadding(
                    context.dimen(R.dimen.horizontalPadding),
                    context.dimen(R.dimen.contentMargin),
                    context.dimen(R.dimen.horizontalPadding),
                    context.dimen(R.dimen.contentMargin)
                )
            }
            dialog.setTitle(title)
            dialog.setContentView(messageView)
            dialog.onLeftButtonClick(leftBnTip, onLeftClick)
            dialog.onRightButtonClick(rightBnTip, onRightClick)
            dialog.onMiddleButtonClick(middleBnTip, onMiddleClick)
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            dialog.show()
            return dialog
        }
    }
}
