/*
 * Builds the display page of the editor settings panel and keeps it in step with the shared
 * editorSetting. The presenter is built with this view as its IAppearanceSettingView, and those
 * callbacks fill the background and text color rows. onShow and the font and shadow refreshes
 * rebuild the settings list from the current editorSetting. Picks are saved through
 * editEditorSetting first and then announced with Router.dispatchEvent, so listeners read the new
 * values. Bottom dialogs opened from the page go through showBottomDialog, which fades a mask in
 * and out around them.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.alphaToInvisible
import app.view.alphaToVisible
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.view.project.write.NooyQuillEditorViewNew
import com.velreno.write.view.project.write.settingview.IEditorSettingPage
import org.jetbrains.anko.dip
import java.io.File

/**
 * 设置面板的“显示”页：背景颜色和文字颜色（主题）、字体大小、文字间距、下划线、工具栏和状态栏、文字阴影
 */
@SuppressLint("ViewConstructor")
class AppearanceSettingPageView(context: Context, editorView: NooyQuillEditorViewNew) : FrameLayout(context),
    IEditorSettingPage, IAppearanceSettingView {

    /**
     * Replacing the editor clears quill, so no QuillEditText tied to the previous editor is kept.
     */
    var editorView: NooyQuillEditorViewNew = editorView
        set(value) {
            field = value
            quill = null
        }

    override var quill: QuillEditText? = null

    private val presenter = AppearanceSettingPresenter(this)

    private val adapter = AdapterSetting(context)

    init {
        setContentLayout(R.layout.view_appearance_setting_page)
        findViewById<RecyclerView>(R.id.appearanceSettingList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AppearanceSettingPageView.adapter
        }
        findViewById<View>(R.id.textSizeRow).setOnClickHandler(TextSizeClickAction(this))
        findViewById<View>(R.id.letterSpacingRow).setOnClickHandler(LetterSpacingClickAction(this))
        // Runs after setContentLayout and the list setup, because the IAppearanceSettingView
        // callbacks look up views in that layout and write into adapter.
        presenter.init(context)
        Router.register(this)
    }

    override fun onBackgroundColorListLoaded(colors: List<Int>) {
        // fillColors clears the row first, so a repeated load replaces the swatches instead of
        // stacking them.
        fillColors(findViewById(R.id.backgroundColorList), colors, "背景颜色") { color ->
            BackgroundColorItemClick(color, this, editorSetting)
        }
        // Must follow fillColors, which removes all children. Added afterwards, the custom entry
        // stays last in the row.
        addCustomEntry(findViewById(R.id.backgroundColorList), BackgroundSettingClickAction(this))
    }

    override fun onTextColorListLoaded(colors: List<Int>) {
        fillColors(findViewById(R.id.textColorList), colors, "文字颜色") { color -> TextColorItemClick(color, this) }
        addCustomEntry(findViewById(R.id.textColorList), TextColorPickerClickAction(this))
    }

    private fun addCustomEntry(root: LinearLayout, onClick: (View) -> Unit) {
        root.addView(TextView(context).apply {
            text = "自定义"
            gravity = Gravity.CENTER_VERTICAL
            setOnClickHandler(onClick)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip(32)))
    }

    /**
     * onPick is a factory called once per color, so each swatch gets its own click handler.
     * Swatches are 32dp circles with a 1dp divider-colored ring and a 12dp end margin. Each is
     * described by name plus a 1-based index, e.g. 背景颜色1 for the first background color.
     */
    private fun fillColors(root: LinearLayout, colors: List<Int>, name: String, onPick: (Int) -> (View) -> Unit) {
        root.removeAllViews()
        colors.forEachIndexed { i, color ->
            root.addView(View(context).apply {
                contentDescription = "$name${i + 1}"
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    setStroke(dip(1), context.getColor(R.color.dividerColor))
                }
                setOnClickHandler(onPick(color))
            }, LinearLayout.LayoutParams(dip(32), dip(32)).apply { marginEnd = dip(12) })
        }
    }

    /**
     * Updates the size and spacing labels, then rebuilds the whole settings list into adapter from
     * the given setting. Every refresh method below routes through here.
     */
    override fun onEditorSettingLoaded(setting: EditorSetting) {
        findViewById<TextView>(R.id.textSizeTv).text = setting.textSize.toString()
        findViewById<TextView>(R.id.letterSpacingTv).text = setting.letterSpacing.toString()
        buildSettings {
            AppearanceSettingItemsAction(this@AppearanceSettingPageView)(this)
            text("字体") {
                // An empty fontPath means the default font. Otherwise the file name without
                // extension is shown, e.g. /fonts/Serif.ttf gives Serif.
                value = if (setting.fontPath.isEmpty()) "默认字体" else File(setting.fontPath).nameWithoutExtension
                rightIcon = context.getDrawable(R.drawable.ic_right)
                onClick { showBottomDialog(BottomDialog.show(context, "字体", TextFontSettingView(context))) }
            }
            text("文字阴影") {
                value = if (setting.showTextShadow) "已开启" else "未开启"
            }
        }.buildIn(adapter)
    }

    /**
     * 底部对话框弹出时显示遮罩，关闭时隐藏遮罩并调用 onDismiss
     */
    fun showBottomDialog(
        dialog: BottomDialog,
        showMask: Boolean = true,
        onDismiss: (BottomDialog) -> Unit = BottomDialogNoOp
    ) {
        // Turns off dimming and copies the activity window's flags onto the dialog window. The
        // page's context must be an Activity, or the cast throws. The whole call is skipped when
        // the dialog has no window.
        dialog.window?.setAttributes(
            dialog.window?.attributes?.apply {
                dimAmount = 0f
                flags = (context as Activity).window.attributes.flags
            }
        )
        // On dismiss, the mask fades out (if it was shown) before onDismiss runs with the dialog.
        dialog.setOnDismissListener {
            if (showMask) findViewById<View>(R.id.maskView).alphaToInvisible()
            onDismiss(dialog)
        }
        if (showMask) findViewById<View>(R.id.maskView).alphaToVisible()
    }

    fun notifyBackgroundColorChange(color: Int, isImage: Boolean = false) {
        // An image background ignores color and only switches image mode on. The setting is saved
        // before the drawable is computed, so the event carries the new background.
        editEditorSetting(if (isImage) ImageBackgroundEnableAction else BackgroundColorChangeAction(color))
        Router.dispatchEvent("event/editorBackgroundChanged", data = editorSetting.getFilteredBackgroundDrawable(context))
    }

    fun notifyTextColorChange(color: Int) {
        // Saved before dispatch, so listeners reading editorSetting see the new color.
        editEditorSetting(NotifyTextColorChange(color))
        Router.dispatchEvent("event/textColorChanged", data = color)
    }

    fun refreshTextShadowDesc() {
        onEditorSettingLoaded(editorSetting)
    }

    fun onFontChanged() {
        onEditorSettingLoaded(editorSetting)
    }

    fun onThemeChanged() {
        presenter.init(context)
    }

    override fun onShow() {
        onEditorSettingLoaded(editorSetting)
    }

    override fun onHide() {
    }
}
