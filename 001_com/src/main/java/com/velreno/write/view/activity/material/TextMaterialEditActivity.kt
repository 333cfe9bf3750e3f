/*
 * Edits the rich text of one text material in a QuillEditText. The stored text is parsed as a JSON
 * Delta and loaded into the editor, and a one-time selection from the companion fields is applied.
 * Text and format changes mark an AutoSaver, which writes the content through ContentSaveAction
 * and is flushed in onPause. Cursor moves refresh the active state of the align, list, checkbox
 * and quote tools. In read-only mode, the editor is disabled and the format tool group is hidden.
 */
package com.velreno.write.view.activity.material

import android.os.Bundle
import android.view.View
import app.context.loadDrawable
import app.context.showToastMessage
import app.view.setGone
import app.view.setVisible
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.QuillEditText
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.RouteData
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.view.material.LinkedMaterialSpan
import com.velreno.write.view.material.inspiration.FontSettingView
import com.velreno.write.view.project.material_manager.ContentSaveAction
import com.velreno.write.view.project.material_manager.MaterialReaderChangeListener
import com.velreno.write.view.toolbar.SimpleToolbar
import ui.widget.afterTextChanged

/**
 * 文本设定编辑：富文本编辑框和格式工具（对齐、选择框、缩进、列表、引用、字体样式、关联设定），
 * 内容变化后自动保存，离开时保存
 */
class TextMaterialEditActivity : BaseActivity() {
    @RouteData(name = "isEditable")
    var mEditable = true

    lateinit var materialDir: String
    lateinit var materialPath: String
    lateinit var objectLoader: NooyVirtualObjectLoader
    lateinit var material: ObjectTextMaterial
    lateinit var autoSaver: AutoSaver

    /**
     * These are created once and kept, so refreshToolStatus toggles the same instances that were
     * placed in the tool group.
     */
    val alignLeftItem by lazy { AlignLeftToolItem(this)() }
    val alignCenterItem by lazy { AlignCenterToolItem(this)() }
    val alignRightItem by lazy { AlignRightToolItem(this)() }
    val checkBoxItem by lazy { CheckBoxToolItem(this)() }
    val listBulletItem by lazy { ToolItem("无序列表", loadDrawable(R.drawable.ic_list_bullet), onClick = ListBulletItemClick(this)) }
    val listOrderedItem by lazy { ToolItem("有序列表", loadDrawable(R.drawable.ic_list_ordered), onClick = ListOrderedItemClick(this)) }
    val quoteBlockItem by lazy { ToolItem("引用", loadDrawable(R.drawable.ic_quote), onClick = QuoteBlockItemClick(this)) }
    val fontStyleItem by lazy { ToolItem("字体样式", loadDrawable(R.drawable.ic_font_style), onClick = FontStyleItemClick(this)) }

    /**
     * Each access looks the view up again; nothing is cached.
     */
    val quillEditor: QuillEditText
        get() = findViewById(R.id.quillEditor)

    val fontSettingView: FontSettingView
        get() = findViewById(R.id.fontSettingView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_material_edit)
        materialDir = intent.getStringExtra("materialDir")!!
        materialPath = intent.getStringExtra("objectPath")!!
        objectLoader = getObjectLoader(materialDir)
        material = try {
            objectLoader.loadTextByPath(materialPath)
        } catch (e: Exception) {
            showToastMessage("文本加载失败")
            finish()
            return
        }
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle(material.name)
            onNavigateButtonClick { finish() }
        }
        // Both are registered before setContents below, so they are in place when the stored delta
        // is applied.
        quillEditor.quill.addFormat(LinkedMaterialSpan())
        quillEditor.addFormatInterceptor(BackgroundFormatInterceptor())
        // A malformed JSON closes the screen. A null result falls back to an empty delta.
        val delta = try {
            gson.fromJson(material.text, Delta::class.java)
        } catch (e: Exception) {
            showToastMessage("文本加载失败")
            finish()
            return
        }
        quillEditor.setContents(delta ?: emptyDelta)
        // Runs after setContents so the clamping uses the loaded text's length.
        applySelection()
        autoSaver = AutoSaver { ContentSaveAction(quillEditor, material)() }
        // Both format changes and text edits mark the saver, so either kind of change gets saved.
        quillEditor.addFormatChangedListener(MaterialReaderChangeListener(autoSaver))
        quillEditor.afterTextChanged { autoSaver.onContentChanged() }
        quillEditor.addSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onChanged(selStart: Int, selEnd: Int) {
                refreshToolStatus()
            }
        })
        fontSettingView.quillEditorView = quillEditor
        findViewById<ToolGroup>(R.id.formatToolGroup).setItems(
            listOf(
                fontStyleItem, alignLeftItem, alignCenterItem, alignRightItem, checkBoxItem,
                listBulletItem, listOrderedItem, quoteBlockItem, IndentAddToolItem(this)(), IndentReduceToolItem(this)(),
                ToolItem("关联设定", loadDrawable(R.drawable.ic_link_material), onClick = LinkMaterialItemClick(this)),
                ToolItem("图片", loadDrawable(R.drawable.ic_image), onClick = ImageItemClick(this))
            )
        )
        if (mEditable) {
            // Clicks on linked materials and image spans are handled only when editing is allowed.
            quillEditor.addClickableFormatInterceptor(LinkedMaterialClickInterceptor())
            quillEditor.onImageSpanClickListener = { span, start, end ->
                RichTextUtil.showImageSpanOption(this, quillEditor, span, start, end)
            }
        } else {
            quillEditor.isEnabled = false
            findViewById<ToolGroup>(R.id.formatToolGroup).setGone()
        }
    }

    /**
     * 搜索结果打开文本时选中匹配的文字，只用一次
     */
    private fun applySelection() {
        val length = quillEditor.editableText.length
        if (selectionStart >= 0) {
            // Out-of-range values are clamped. With a text length of 50, start 60 and end 70 both
            // become 50. With start 10 and end 5, end is raised to 10.
            val start = selectionStart.coerceIn(0, length)
            val end = selectionEnd.coerceIn(start, length)
            quillEditor.requestFocus()
            quillEditor.setSelection(start, end)
        }
        // The values are reset even when unused, so the next editor opened does not reuse a stale
        // selection.
        selectionStart = -1
        selectionEnd = -1
    }

    /**
     * 按光标处的格式刷新各工具的选中状态
     */
    fun refreshToolStatus() {
        val formats = quillEditor.getFormats()
        alignLeftItem.isActive = formats["align"] == "left"
        alignCenterItem.isActive = formats["align"] == "center"
        alignRightItem.isActive = formats["align"] == "right"
        checkBoxItem.isActive = formats["list"] == "checked" || formats["list"] == "unchecked"
        listBulletItem.isActive = formats["list"] == "bullet"
        listOrderedItem.isActive = formats["list"] == "ordered"
        // This accepts both a Boolean true and the string "true".
        quoteBlockItem.isActive = formats["blockquote"]?.toString()?.toBoolean() == true
        fontSettingView.refreshStatus()
    }

    fun onFontStyleSettingClick(view: View) {
        // The panel's current visibility decides the direction, so each call flips it.
        val show = fontSettingView.visibility != View.VISIBLE
        if (show) fontSettingView.setVisible() else fontSettingView.setGone()
        BottomPanelShowHandler(this)(show)
    }

    fun onBottomPanelShowEvent(isShow: Boolean) {
        fontStyleItem.isActive = isShow
        if (isShow) fontSettingView.refreshStatus()
    }

    override fun onPause() {
        super.onPause()
        if (::autoSaver.isInitialized) {
            // Marks the content as changed before saveIfNeeded, so leaving the screen always
            // counts as a change. The guard covers an early return from onCreate.
            autoSaver.onContentChanged()
            autoSaver.saveIfNeeded()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::autoSaver.isInitialized) autoSaver.destroy()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        quillEditor.invalidate()
    }

    companion object {
        /**
         * 打开编辑器前设置，打开后选中这段文字
         */
        var selectionStart = -1
        /**
         * These are static and shared by all instances. A caller sets them just before opening the
         * editor, and applySelection consumes them.
         */
        var selectionEnd = -1
    }
}
