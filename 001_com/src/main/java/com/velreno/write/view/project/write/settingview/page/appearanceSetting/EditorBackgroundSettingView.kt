/*
 * Bottom-dialog content for the editor background: a color picker, a color code row, an image
 * picker and, for image backgrounds, a row of filter choices. Color picks go through the attached
 * page's notifyBackgroundColorChange, while filter picks are saved and dispatched here. After
 * either, initPreview and initEffect redraw from editorSetting. getFilteredBackgroundDrawable
 * turns the saved setting into the drawable used both in the preview and in the
 * editorBackgroundChanged event.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.EditorSetting.ImageBackgroundFilter
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.ColorUtils
import org.jetbrains.anko.dip

/**
 * 编辑器背景：自定义颜色，或背景图片及其效果
 */
class EditorBackgroundSettingView(context: Context) : FrameLayout(context) {

    /**
     * Set by the opener. While it is null, color picks are neither saved nor announced, though the
     * preview still redraws.
     */
    var appearanceSettingView: AppearanceSettingPageView? = null

    init {
        setContentLayout(R.layout.view_editor_background_setting)
        val colorPicker = findViewById<ColorPickerView>(R.id.colorPicker)
        // Seeded before the listener is attached, so the saved color is not handled as a change.
        colorPicker.color = editorSetting.backgroundColor
        initPreview()
        initEffect()
        colorPicker.setOnColorChangedListener { color ->
            appearanceSettingView?.notifyBackgroundColorChange(color)
            // Redrawn after the page saves the pick, since both methods read editorSetting.
            initPreview()
            initEffect()
        }
        // One ColorCodeEditor is shared by the code text and its edit button.
        val colorCodeEditor = ColorCodeEditor(this)
        findViewById<View>(R.id.colorCodeTv).setOnClickHandler(EditColorCodeRefA(colorCodeEditor))
        findViewById<View>(R.id.editColorCodeTv).setOnClickHandler(EditColorCodeRefB(colorCodeEditor))
        findViewById<View>(R.id.copyColorCodeTv).setOnClickHandler(CopyColorCode(this))
        findViewById<View>(R.id.backgroundImageTv).setOnClickHandler(BackgroundPictureChooser(this))
    }

    fun initPreview() {
        findViewById<TextView>(R.id.colorCodeTv).text = ColorUtils.colorToString(editorSetting.backgroundColor)
        findViewById<View>(R.id.colorPreviewer).background = editorSetting.getFilteredBackgroundDrawable(context)
    }

    /**
     * 背景图片的效果，只在用图片作背景时显示
     */
    fun initEffect() {
        val effectList = findViewById<LinearLayout>(R.id.effectList)
        // Rebuilt from scratch on each call, so repeated calls do not stack entries.
        effectList.removeAllViews()
        effectList.visibility = if (editorSetting.isImageBackground) View.VISIBLE else View.GONE
        listOf(
            Triple("模糊", ImageBackgroundFilter.Blur, BlurEffectSetter),
            Triple("变暗", ImageBackgroundFilter.Darker, DarkEffectSetter),
            Triple("变亮", ImageBackgroundFilter.Lighter, LighterEffectSetter)
        ).forEach { (name, filter, setter) ->
            effectList.addView(TextView(context).apply {
                text = name
                setPadding(dip(12), dip(8), dip(12), dip(8))
                // The saved filter is drawn in the primary color, the others in the sub text
                // color.
                setTextColor(context.getColor(if (editorSetting.imageFilter == filter) R.color.colorPrimary else R.color.subTextColor))
                // Saves the filter, announces the filtered drawable, then redraws the preview and
                // this list so the highlight moves.
                setOnClickHandler {
                    editEditorSetting(setter)
                    Router.dispatchEvent("event/editorBackgroundChanged", data = editorSetting.getFilteredBackgroundDrawable(context))
                    initPreview()
                    initEffect()
                }
            })
        }
    }
}

/**
 * 背景图片按所选效果（模糊、变暗、变亮）处理后的背景；纯色背景原样返回
 */
fun EditorSetting.getFilteredBackgroundDrawable(context: Context): Drawable {
    // Plain color backgrounds return getBackgroundDrawable unfiltered. Filter values not listed
    // below fall through to the same result.
    if (!isImageBackground) return getBackgroundDrawable(context)
    return when (imageFilter) {
        ImageBackgroundFilter.Blur -> getBackgroundBlurDrawable(context)
        ImageBackgroundFilter.Darker -> getBackgroundDrawable(context).apply {
            // SRC_ATOP tints only where the image has pixels. The darker value is the black
            // overlay's alpha, e.g. 128 gives about half strength.
            colorFilter = PorterDuffColorFilter(Color.argb(imageFilterDarkerValue, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
        }
        ImageBackgroundFilter.Lighter -> getBackgroundDrawable(context).apply {
            // Same as Darker, but with white at alpha imageFilterLighterValue.
            colorFilter = PorterDuffColorFilter(Color.argb(imageFilterLighterValue, 255, 255, 255), PorterDuff.Mode.SRC_ATOP)
        }
        else -> getBackgroundDrawable(context)
    }
}
