/*
 * Text size picker with a row of preset sizes, a seek bar and a custom input dialog, scaled up for
 * wide screens. Each control assigns curSize, whose setter runs notifyTextSizeChanged. That
 * restyles the presets, updates the label and bar, saves textSize and dispatches
 * event/textSizeChanged. The bar maps linearly onto the span of the presets, and
 * preventTextSizeChange keeps its listener from echoing programmatic moves back into curSize.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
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
import kotlin.math.roundToInt
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showSoftInput
import app.view.showToastMessage

/**
 * 字体大小：预设字号、拖动条和自定义输入，修改后保存并发出 event/textSizeChanged
 */
@SuppressLint("ViewConstructor")
class TextSizeSettingView(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0, curTextSize: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The constructor value is stored without running the setter, so nothing is saved or
     * dispatched until setCurTextSize or a user pick. The default of -1 lights no preset and sets
     * progress to a negative number, which the bar clamps to 0.
     */
    private var curSize = curTextSize
        set(value) {
            field = value
            notifyTextSizeChanged()
        }
    /**
     * Screen width in dp, e.g. 1080 px at density 2.625 is about 411 dp.
     */
    val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    /**
     * Multiplies the presets and the bar range: ×4 above 800 dp, ×2 above 600 dp, else ×1. It is
     * declared before init, which reads it.
     */
    val scaleFactor = when {
        screenWidthDp > 800 -> 4
        screenWidthDp > 600 -> 2
        else -> 1
    }
    private var preventTextSizeChange = false

    init {
        this.setContentLayout(R.layout.view_text_size_setting)
        initTextSizeSelector()
        initSeekBar()
        elevation = dip(6).toFloat()
        findViewById<TextView>(R.id.textSizeTv).setOnClickListener {
            editCustomTextSize()
        }
        findViewById<AppCompatImageView>(R.id.editIv).setOnClickListener {
            editCustomTextSize()
        }
    }

    /**
     * Runs the full notify path, so it also saves and dispatches.
     */
    fun setCurTextSize(size: Int) {
        curSize = size
    }

    private fun editCustomTextSize() {
        // The upper bound is a third of the screen width in dp, e.g. 411 dp gives 137.
        val maxTextSize = (screenWidthDp / 3).roundToInt()
        NooyDialog.showInput(context, title = "自定义字号", message = "字号范围：[1-$maxTextSize]", defaultContent = curSize.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER,
            onOkClick = { dialog, data ->
                val size = data[0]
                when {
                    // Checked in order, so the range test only sees parsable input. Any failure
                    // shows a toast and keeps the dialog open.
                    size.isEmpty() -> {
                        this.showToastMessage("不能为空")
                    }
                    size.toIntOrNull() == null -> {
                        this.showToastMessage("请输入正确的正整数")
                    }
                    size.toInt() !in 1..maxTextSize -> {
                        this.showToastMessage("字号必须在这个范围内[1-${maxTextSize}]")
                    }
                    else -> {
                        curSize = size.toInt()
                        dialog.dismiss()
                    }
                }
            },
            editTextInitializer = { input, _ ->
                input.requestFocus()
                input.postDelayed({ input.showSoftInput() }, 300)
            })
    }

    /**
     * Builds one 32dp preset cell. active selects the filled primary style that
     * refreshTextSizeSelector also applies.
     */
    private fun generateTextSizeView(size: Int, active: Boolean = false) = TextView(context).apply {
        layoutParams = LayoutParams(dip(32), dip(32)).also {
            it.gravity = Gravity.CENTER
        }
        text = size.toString()
        gravity = Gravity.CENTER
        if (active) {
            setTextColor(colorSkinCompat(R.color.panelBackground))
            background = RoundColorDrawable(colorSkinCompat(R.color.colorPrimary), 9999)
        } else {
            setTextColor(colorSkinCompat(R.color.subTextColor))
            background = RoundColorDrawable(Color.TRANSPARENT, 9999)
        }
        this.setOnClickHandler {
            curSize = size
        }
    }

    private fun initTextSizeSelector() {
        val textSizeContainer = findViewById<LinearLayout>(R.id.textSizeContainer)
        textSizeContainer.removeAllViews()
        // For example, with scale 2 the presets are 16, 32, 48, 64, 96, 112 and 128.
        intArrayOf(8, 16, 24, 32, 48, 56, 64).map {
            it * scaleFactor
        }.forEach { textSize ->
            textSizeContainer.addView(FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                addView(generateTextSizeView(textSize, textSize == curSize))
            })
        }
    }

    private fun initSeekBar() {
        // Progress 0 is the smallest preset size (8 * scaleFactor)
        findViewById<SeekBar>(R.id.textSizeSeekBar).max = 7 * 8 * scaleFactor
        // With max 56 × scale, the bar spans 8 × scale to 64 × scale, e.g. scale 2 maps progress
        // 0..112 to sizes 16..128.
        findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curSize - 8 * scaleFactor
        findViewById<SeekBar>(R.id.textSizeSeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (preventTextSizeChange) return
                // Inverse of the progress mapping, e.g. progress 40 at scale 2 gives size 56.
                curSize = progress + 8 * scaleFactor
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun notifyTextSizeChanged() {
        // Blocks onProgressChanged while progress is set below, so it does not set the size again.
        preventTextSizeChange = true
        refreshTextSizeSelector()
        findViewById<TextView>(R.id.textSizeTv).text = curSize.toString()
        // Only moved when it differs, so a change that came from the bar leaves the bar alone.
        if (findViewById<SeekBar>(R.id.textSizeSeekBar).progress != curSize - 8 * scaleFactor) {
            findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curSize - 8 * scaleFactor
        }
        // Runs on every change, so a bar drag saves and dispatches at each step.
        editEditorSetting {
            textSize = curSize
        }
        Router.dispatchEvent("event/textSizeChanged", data = curSize)
        preventTextSizeChange = false
    }

    private fun refreshTextSizeSelector() {
        findViewById<LinearLayout>(R.id.textSizeContainer).children.forEach { view ->
            if (view is FrameLayout && view.childCount > 0) {
                view.getChildAt(0).let { tv ->
                    if (tv is TextView) {
                        // Parses the preset's text back to an Int to match curSize. A custom size
                        // such as 50 lights no preset.
                        if (tv.text.toString().toInt() == curSize) {
                            tv.setTextColor(tv.colorSkinCompat(R.color.panelBackground))
                            tv.background = RoundColorDrawable(tv.colorSkinCompat(R.color.colorPrimary), 9999)
                        } else {
                            tv.setTextColor(tv.colorSkinCompat(R.color.subTextColor))
                            tv.background = RoundColorDrawable(Color.TRANSPARENT, 9999)
                        }
                    }
                }
            }
        }
    }
}
