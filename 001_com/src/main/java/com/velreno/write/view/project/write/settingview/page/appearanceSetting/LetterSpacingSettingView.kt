/*
 * Letter spacing picker built on the text size layout, reusing its preset row, seek bar and value
 * label ids. Presets, the bar and a custom input dialog all assign curSpacing. Its setter redraws
 * every control, saves letterSpacing and dispatches event/letterSpacingChanged with the value and
 * letterSpacingUnit. preventLetterSpacingChange stops the bar's own listener from feeding the
 * redraw back into curSpacing.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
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
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.drawable.RoundColorDrawable
import org.jetbrains.anko.dip
import kotlin.math.roundToInt
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage

/**
 * 文字间距（单位 em）：预设间距、拖动条（0.01 一格）和自定义输入，修改后保存并发出 event/letterSpacingChanged
 */
@SuppressLint("ViewConstructor")
class LetterSpacingSettingView(context: Context) : FrameLayout(context) {
    /**
     * Starts at 0 without running the setter. setCurLetterSpacing or a user pick first paints the
     * controls and saves.
     */
    private var curSpacing = 0f
        set(value) {
            field = value
            notifyLetterSpacingChanged()
        }
    /**
     * True only while notifyLetterSpacingChanged updates the controls.
     */
    private var preventLetterSpacingChange = false

    init {
        this.setContentLayout(R.layout.view_text_size_setting)
        val container = findViewById<LinearLayout>(R.id.textSizeContainer)
        // Seven presets of equal weight share the row. Each TextView's tag holds its Float for
        // matching.
        floatArrayOf(0f, 0.05f, 0.1f, 0.15f, 0.2f, 0.25f, 0.3f).forEach { spacing ->
            container.addView(FrameLayout(context).apply {
                addView(TextView(context).apply {
                    layoutParams = LayoutParams(dip(40), dip(32)).also { it.gravity = Gravity.CENTER }
                    text = spacing.toString()
                    gravity = Gravity.CENTER
                    tag = spacing
                    setOnClickHandler { curSpacing = spacing }
                })
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // The range 0 to 30 maps to 0 to 0.3 em in steps of 0.01.
        findViewById<SeekBar>(R.id.textSizeSeekBar).max = 30
        findViewById<SeekBar>(R.id.textSizeSeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (preventLetterSpacingChange) return
                // For example, progress 15 gives 15/100f, which equals the 0.15f preset tag and
                // lights it.
                curSpacing = progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        elevation = dip(6).toFloat()
        findViewById<TextView>(R.id.textSizeTv).setOnClickListener { editCustomLetterSpacing() }
        findViewById<AppCompatImageView>(R.id.editIv).setOnClickListener { editCustomLetterSpacing() }
    }

    fun setCurLetterSpacing(spacing: Float) {
        curSpacing = spacing
    }

    private fun editCustomLetterSpacing() {
        // Accepts 0 to 1 inclusive. Unparsable or out-of-range input shows a toast and leaves the
        // dialog open.
        NooyDialog.showInput(context, title = "自定义间距", message = "间距范围：[0-1]", defaultContent = curSpacing.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            onOkClick = { dialog, data ->
                val spacing = data[0].toFloatOrNull()
                if (spacing == null || spacing !in 0f..1f) {
                    this.showToastMessage("间距必须在这个范围内[0-1]")
                } else {
                    curSpacing = spacing
                    dialog.dismiss()
                }
            })
    }

    private fun notifyLetterSpacingChanged() {
        preventLetterSpacingChange = true
        findViewById<LinearLayout>(R.id.textSizeContainer).children.forEach { view ->
            val tv = (view as FrameLayout).getChildAt(0) as TextView
            // Compares the boxed Float tag with curSpacing by value, so only an exact match
            // highlights.
            if (tv.tag == curSpacing) {
                tv.setTextColor(tv.colorSkinCompat(R.color.panelBackground))
                tv.background = RoundColorDrawable(tv.colorSkinCompat(R.color.colorPrimary), 9999)
            } else {
                tv.setTextColor(tv.colorSkinCompat(R.color.subTextColor))
                tv.background = RoundColorDrawable(Color.TRANSPARENT, 9999)
            }
        }
        findViewById<TextView>(R.id.textSizeTv).text = curSpacing.toString()
        // SeekBar clamps progress to max, so values above 0.3 leave the bar at its end. For
        // example, 0.5 asks for 50 and shows 30.
        findViewById<SeekBar>(R.id.textSizeSeekBar).progress = (curSpacing * 100).roundToInt()
        // Every change, including each step of a bar drag, is saved and dispatched.
        editEditorSetting {
            letterSpacing = curSpacing
        }
        Router.dispatchEvent(
            "event/letterSpacingChanged",
            data = mapOf("value" to curSpacing, "unit" to editorSetting.letterSpacingUnit)
        )
        // Cleared last, so only user bar moves feed curSpacing.
        preventLetterSpacingChange = false
    }
}
