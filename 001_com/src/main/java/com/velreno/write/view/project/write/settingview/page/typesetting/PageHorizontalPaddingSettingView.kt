/*
 * Presents a page horizontal padding picker that keeps a row of preset buttons, a seek bar, a
 * value label and a custom-input dialog in step with one value, curPagePadding. Changes go through
 * that property's setter, which calls notifyTextSizeChanged. That method restyles the presets,
 * moves the seek bar, saves the value with editEditorSetting and sends the pagePaddingChanged
 * router event. The presets and the seek bar range are multiplied by scaleFactor, which comes from
 * the screen width. The preventPaddingChange flag stops the seek bar, when moved by code, from
 * writing the value back.
 */
package com.velreno.write.view.project.write.settingview.page.typesetting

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

@SuppressLint("ViewConstructor")
class PageHorizontalPaddingSettingView(context: Context,
                                       attrs:AttributeSet? = null,
                                       defStyleAttr:Int = 0, curTextSize:Int = -1): FrameLayout(context,attrs,defStyleAttr){
    /**
     * Starts as the constructor's curTextSize without running the setter, so nothing is saved or
     * dispatched until the first change.
     */
    var curPagePadding = curTextSize
        set(value) {
            field = value
            notifyTextSizeChanged()
        }
    /**
     * Screen width in dp; for example 1080 px at density 2.625 gives about 411 dp.
     */
    val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    /**
     * A width over 800 dp gives 4, over 600 dp gives 2, otherwise 1. So 411 dp keeps the base
     * presets 8 to 64, while 700 dp doubles them to 16 to 128.
     */
    val scaleFactor = when {
        screenWidthDp >800 ->4
        screenWidthDp >600 ->2
        else -> 1
    }
    /**
     * True only while notifyTextSizeChanged runs, so the seek bar update it makes is ignored
     * instead of re-entering the setter.
     */
    private var preventPaddingChange = false
    init {
        // The layout must be inflated before the helpers below look up views by id.
        this.setContentLayout(R.layout.view_text_size_setting)
        initPagePaddingSelector()
        initSeekBar()
        elevation = dip(6).toFloat()
        findViewById<TextView>(R.id.textSizeTv).setOnClickListener {
            editCustomTextSize()
        }
        findViewById<AppCompatImageView>(R.id.editIv).setOnClickListener {
            editCustomTextSize()
        }
    }
    private fun editCustomTextSize(){
        // The upper bound is a third of the screen width in dp, rounded; 411 dp gives 137.
        val maxPadding = ((resources.displayMetrics.widthPixels / resources.displayMetrics.density) / 3).roundToInt()
        NooyDialog.showInput(context, title = "自定义边距", message = "边距范围：[1-$maxPadding]", defaultContent = curPagePadding.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER,
            onOkClick = { dialog, data ->
                val pd = data[0]
                when {
                    // Checks run in order: empty text, then non-integer (including numbers too
                    // large for Int), then outside 1..maxPadding. Each failure only shows a toast
                    // and leaves the dialog open, so only a valid value closes it.
                    pd.isEmpty() -> {
                        this.showToastMessage("不能为空")
                    }
                    pd.toIntOrNull() == null -> {
                        this.showToastMessage("请输入正确的正整数")
                    }
                    pd.toInt() !in 1..maxPadding -> {
                        this.showToastMessage("边距必须在这个范围内[1-${maxPadding}]")
                    }
                    else -> {
                        curPagePadding = pd.toInt()
                        notifyTextSizeChanged()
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
     * Builds one 32 dp preset button labeled with its value. Its active styling matches
     * refreshTextSizeSelector, and a click assigns the value through the setter.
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
        this.setOnClickHandler() {
            curPagePadding = size
        }
    }
    private fun initPagePaddingSelector() {
        val textSizeContainer = findViewById<LinearLayout>(R.id.textSizeContainer)
        textSizeContainer.removeAllViews()
        // Base presets are scaled by scaleFactor; with factor 2 the row shows 16, 32, 48, 64, 96,
        // 112, 128.
        intArrayOf(8,16, 24, 32, 48, 56,64).map {
            it * scaleFactor
        }.forEach { textSize ->
            with(findViewById<LinearLayout>(R.id.textSizeContainer)) {
                // Each button sits in its own equal-weight FrameLayout, the shape
                // refreshTextSizeSelector expects when it reads child 0.
                addView(FrameLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    addView(generateTextSizeView(textSize, textSize == curPagePadding))
                })
            }
        }
    }
    private fun initSeekBar(){
        // Progress 0 corresponds to the smallest preset padding (8 * scaleFactor)
        findViewById<SeekBar>(R.id.textSizeSeekBar).max = 7*8*scaleFactor
        // Progress is padding minus the smallest preset. A max of 56 times scaleFactor makes the
        // top end equal the largest preset; for example, factor 2 gives max 112, which maps to
        // padding 128.
        findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curPagePadding-8*scaleFactor
        findViewById<SeekBar>(R.id.textSizeSeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(preventPaddingChange) return
                // Maps progress back to padding the other way: progress 0 with factor 2 gives 16.
                curPagePadding=progress+8*scaleFactor
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }
    private fun notifyTextSizeChanged() {
        // Set before the seek bar is moved below, because setting progress fires
        // onProgressChanged.
        preventPaddingChange = true
        refreshTextSizeSelector()
        findViewById<TextView>(R.id.textSizeTv).text = curPagePadding.toString()
        // Progress is only set when it differs, so a value that came from dragging the seek bar is
        // not reapplied.
        if(findViewById<SeekBar>(R.id.textSizeSeekBar).progress != curPagePadding-8*scaleFactor){
            findViewById<SeekBar>(R.id.textSizeSeekBar).progress = curPagePadding-8*scaleFactor
        }
        // Saving and the router event happen after the views are updated, on every change,
        // including each step of a seek bar drag.
        editEditorSetting {
            pageHorizontalPadding = curPagePadding
        }
        Router.dispatchEvent("event/pagePaddingChanged", data = curPagePadding)
        preventPaddingChange = false

    }
    private fun refreshTextSizeSelector() {
        findViewById<LinearLayout>(R.id.textSizeContainer).children.forEach { view ->
            if (view is FrameLayout && view.childCount > 0) {
                view.getChildAt(0).let { tv ->
                    if (tv is TextView) {
                        // Matches by parsing each button's label, so a custom value that is not
                        // among the presets leaves every button unhighlighted.
                        if (tv.text.toString().toInt() == curPagePadding) {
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
