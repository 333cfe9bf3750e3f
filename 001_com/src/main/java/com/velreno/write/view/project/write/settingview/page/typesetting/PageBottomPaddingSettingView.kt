/*
 * Runs a floating panel for choosing the page bottom padding from preset chips, a SeekBar, or a
 * number typed into an input dialog. Each path ends by assigning curBottomPadding, whose setter
 * calls notifyBottomPaddingChanged. That call restyles the chips, updates the label and SeekBar,
 * stores the value in the editor settings and dispatches a router event. Preset values and the
 * SeekBar maximum grow with screen width. preventPaddingChange keeps the SeekBar listener quiet
 * while the panel moves the bar itself.
 */
package com.velreno.write.view.project.write.settingview.page.typesetting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import app.view.showSoftInput
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.drawable.RoundColorDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class PageBottomPaddingSettingView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    curTextSize: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts from the curTextSize constructor argument; a property initializer bypasses the
     * setter, so the starting value is neither saved nor dispatched. With the default -1 no preset
     * chip matches, so none is highlighted. Every later assignment runs the full notify, even when
     * the value is unchanged.
     */
    var curBottomPadding = curTextSize
        set(value) {
            field = value
            // 更新底部边距
            notifyBottomPaddingChanged()
        }

    // 执行 SeekBar 的前后值同步是会触发 OnProgressChanged 事件，需要避免这个事件执行
    private var preventPaddingChange = false

    // 根据屏幕宽度(dp)放大边距刻度：>800 为 4 倍，>600 为 2 倍，其余为 1 倍
    val screenWidthDp = resources.displayMetrics.run { widthPixels / density }
    /**
     * Example: a screen 720 dp wide gives 2, so the presets become 0, 16, 24, 32, 64, 96, 128 and
     * the SeekBar max becomes 128.
     */
    val scaleFactor = if (screenWidthDp > 800) 4 else if (screenWidthDp > 600) 2 else 1

    /**
     * The layout must be inflated before the selector and SeekBar are built, because both look up
     * views in it and read curBottomPadding.
     */
    init {
        View.inflate(context, R.layout.view_text_size_setting, this)
        initPagePaddingSelector()
        initSeekBar()
        elevation = dip(6).toFloat()
        with(findViewById<TextView>(R.id.textSizeTv)) {
            setOnClickListener {
                editCustomTextSize()
            }
        }

        with(findViewById<AppCompatImageView>(R.id.editIv)) {
            setOnClickListener {
                editCustomTextSize()
            }
        }
    }


    /**
     * The upper bound is a third of the screen height in dp, so a 900 dp tall screen allows 1 to
     * 300. An empty, non-numeric or out-of-range entry shows a toast and returns from the lambda
     * without dismissing, so the dialog stays open for another try.
     */
    private fun editCustomTextSize() {
        val height = resources.displayMetrics.run { heightPixels / density }.roundToInt() / 3
        NooyDialog.showInput(
            context,
            "自定义边距",
            "边距范围：[1-$height]",
            text = curBottomPadding.toString(),
            inputType = EditorInfo.TYPE_CLASS_NUMBER,
            onConfirm = { dialog, it ->
                val inputValue = it[0]
                if (inputValue.isEmpty()) {
                    context.toast("不能为空")
                    return@showInput
                }
                val prop = inputValue.toIntOrNull()
                if (prop == null) {
                    context.toast("请输入正确的正整数")
                    return@showInput
                }
                if (prop !in 1..height) {
                    context.toast("边距必须在这个范围内[1-$height]")
                    return@showInput
                }
                curBottomPadding = prop
                notifyBottomPaddingChanged()
                dialog.dismiss()
            }
        ) { input, _ ->
            // 输入框获取焦点后延迟弹出软键盘
            input.requestFocus()
            input.postDelayed({ input.showSoftInput() }, 300L)
        }
    }

    /**
     * Builds one 32 dp round chip labelled with its value. A click only assigns curBottomPadding;
     * the setter then restyles every chip. These colours must stay in step with
     * refreshTextSizeSelector.
     */
    private fun generateTextSizeView(customSize: Int, isSelected: Boolean = false): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(
                context.dip(32),
                context.dip(32)
            ).apply {
                gravity = Gravity.CENTER
            }
            text = customSize.toString()
            gravity = Gravity.CENTER
            if (isSelected) {
                setTextColor(colorSkinCompat(R.color.panelBackground))
                background = RoundColorDrawable(colorSkinCompat(R.color.colorPrimary), 9999)
            } else {
                setTextColor(colorSkinCompat(R.color.subTextColor))
                background = RoundColorDrawable(Color.TRANSPARENT, 9999)
            }
            setOnClickListener {
                curBottomPadding = customSize
            }
        }
    }

    private fun initPagePaddingSelector() {
        findViewById<LinearLayout>(R.id.textSizeContainer).removeAllViews()
        // Each chip is wrapped in a FrameLayout with weight 1 so the chips share the row evenly.
        // refreshTextSizeSelector depends on this wrapper holding the TextView as its first child.
        val defaultBottomPaddings = intArrayOf(0, 8, 12, 16, 32, 48, 64).map { it * scaleFactor }
        for (bottomPadding in defaultBottomPaddings) {
            findViewById<LinearLayout>(R.id.textSizeContainer).addView(
                FrameLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(-2, -2, 1f)
                    addView(
                        generateTextSizeView(
                            bottomPadding,
                            isSelected = bottomPadding == curBottomPadding
                        )
                    )
                })
        }
    }

    private fun initSeekBar() {
        // The maximum equals the largest preset (64 times the scale factor), so the bar spans
        // exactly the preset range.
        findViewById<SeekBar>(R.id.textSizeSeekBar).max = 64 * scaleFactor
        findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curBottomPadding
        findViewById<SeekBar>(R.id.textSizeSeekBar).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Setting progress from code also fires this callback. Example: with max 64, a
                    // typed 200 makes the bar clamp and report 64, which without this guard would
                    // overwrite the 200.
                    if (preventPaddingChange) return
                    curBottomPadding = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
    }

    private fun notifyBottomPaddingChanged() {
        // The flag is held for the whole update so the SeekBar change below cannot feed a value
        // back into curBottomPadding.
        preventPaddingChange = true
        // 修改选框
        refreshTextSizeSelector()
        // 修改输入框
        findViewById<TextView>(R.id.textSizeTv).text = curBottomPadding.toString()
        // 修改滑动条
        if (findViewById<SeekBar>(R.id.textSizeSeekBar).progress != curBottomPadding) {
            findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curBottomPadding
        }
        // 修改设定
        editEditorSetting {
            // The setting is saved before the event is dispatched, so listeners that read editor
            // settings already see the new padding.
            pageBottomPadding = curBottomPadding
        }
        // 抛出事件
        Router.dispatchEvent("event/pageBottomPaddingChanged", data = curBottomPadding)
        preventPaddingChange = false
    }

    private fun refreshTextSizeSelector() {
        with(findViewById<LinearLayout>(R.id.textSizeContainer)) {
            for (child in children) {
                if (child !is FrameLayout) continue
                val value = if (child.childCount > 0) {
                    val view = child.getChildAt(0)
                    if (view is TextView) {
                        view
                    } else null
                } else {
                    null
                } ?: continue
                // Chips are matched by parsing their label back to an int. A value that is not a
                // preset, such as 20, leaves every chip in the unselected style.
                if (Integer.parseInt(value.text.toString()) == curBottomPadding) {
                    value.setTextColor(value.colorSkinCompat(R.color.panelBackground))
                    value.background = RoundColorDrawable(value.colorSkinCompat(R.color.colorPrimary), 9999)
                } else {
                    value.setTextColor(value.colorSkinCompat(R.color.subTextColor))
                    value.background = RoundColorDrawable(Color.TRANSPARENT, 9999)
                }
            }
        }
    }
}
