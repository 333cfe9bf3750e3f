package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputType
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
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.write.NooyQuillEditorViewNew
import com.velreno.write.view.project.write.settingview.IEditorSettingPage
import kotlinx.android.synthetic.main.view_appearance_setting_page.view.*
import org.jetbrains.anko.dip
import java.io.File

/**
 * 设置面板的“显示”页：字体大小、背景颜色和文字颜色（主题）、下划线、文字阴影
 */
@SuppressLint("ViewConstructor")
class AppearanceSettingPageView(context: Context, editorView: NooyQuillEditorViewNew) : FrameLayout(context),
    IEditorSettingPage, IAppearanceSettingView {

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
        presenter.init(context)
        Router.register(this)
    }

    override fun onBackgroundColorListLoaded(colors: List<Int>) {
        fillColors(findViewById(R.id.backgroundColorList), colors, "背景颜色") { color ->
            editEditorSetting { backgroundColor = color }
            Router.dispatchEvent("event/editorBackgroundChanged", data = editorSetting.getBackgroundDrawable(context))
        }
    }

    override fun onTextColorListLoaded(colors: List<Int>) {
        fillColors(findViewById(R.id.textColorList), colors, "文字颜色") { color ->
            editEditorSetting { textColor = color }
            Router.dispatchEvent("event/textColorChanged", data = color)
        }
    }

    private fun fillColors(root: LinearLayout, colors: List<Int>, name: String, onPick: (Int) -> Unit) {
        root.removeAllViews()
        colors.forEachIndexed { i, color ->
            root.addView(View(context).apply {
                contentDescription = "$name${i + 1}"
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    setStroke(dip(1), context.getColor(R.color.dividerColor))
                }
                setOnClickHandler { onPick(color) }
            }, LinearLayout.LayoutParams(dip(32), dip(32)).apply { marginEnd = dip(12) })
        }
    }

    override fun onEditorSettingLoaded(setting: EditorSetting) {
        buildSettings {
            text("字体大小") {
                value = setting.textSize.toString()
                rightIcon = context.getDrawable(R.drawable.ic_right)
                onClick { editTextSize() }
            }
            switch("下划线") {
                isOn = setting.drawUnderline
                onValueChanged {
                    val enable = isOn
                    editEditorSetting { drawUnderline = enable }
                    Router.dispatchEvent("event/editor/onDrawUnderlineChanged", data = enable)
                }
            }
            text("字体") {
                value = if (setting.fontPath.isEmpty()) "默认字体" else File(setting.fontPath).nameWithoutExtension
                rightIcon = context.getDrawable(R.drawable.ic_right)
                onClick { showBottomDialog(BottomDialog.show(context, "字体", TextFontSettingView(context))) }
            }
            text("文字阴影") {
                value = if (setting.showTextShadow) "已开启" else "未开启"
            }
        }.buildIn(adapter)
    }

    private fun editTextSize() {
        NooyDialog.showInput(
            context, "字体大小", defaultContent = editorSetting.textSize.toString(),
            inputType = InputType.TYPE_CLASS_NUMBER,
            onOkClick = { dialog, values ->
            val size = values.firstOrNull()?.toIntOrNull()
            if (size == null || size !in 8..64) {
                NooyDialog.showMessage(context, "字体大小", "请输入 8 到 64 之间的数字")
                return@showInput
            }
            dialog.dismiss()
            editEditorSetting { textSize = size }
            Router.dispatchEvent("event/textSizeChanged", data = size)
            onEditorSettingLoaded(editorSetting)
        })
    }

    /**
     * Only sets up the window and the mask; showing the dialog is left to the caller.
     */
    fun showBottomDialog(
        dialog: BottomDialog,
        showMask: Boolean = true,
        onDismiss: (BottomDialog) -> Unit = BottomDialogNoOp
    ) {
        // No dimming; the dialog takes over the hosting activity's window flags
        dialog.window?.setAttributes(
            dialog.window?.attributes?.apply {
                dimAmount = 0f
                // The view must be hosted with an Activity context, or this cast throws.
                flags = (context as Activity).window.attributes.flags
            }
        )
        dialog.setOnDismissListener {
            // The mask is hidden only if it was shown, so it stays paired with this dialog.
            if (showMask) maskView.alphaToInvisible()
            onDismiss(dialog)
        }
        if (showMask) maskView.alphaToVisible()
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
