/*
 * Hosts the inspiration editor: it picks a file to open or create from the route fields, loads its
 * Delta contents into a QuillEditText, and writes edits back through InspirationMaterial, adding a
 * history copy each time. Text and format changes set hasEdited and notify an AutoSaver, whose
 * callback saves on a background coroutine; save() runs on the caller's thread, and both lock on
 * material. curContent is the baseline that autosave compares against, so loading, saving and
 * history recovery each reset it. Toolbar items toggle paragraph formats, and refreshToolStatus
 * re-derives every item's active state from the formats at the cursor.
 */
package com.velreno.write.view.activity.inspiration

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.loadDrawable
import app.format.limitIndex
import app.view.setGone
import app.view.setVisible
import com.velreno.quill.core.OnFormatChangedListener
import com.velreno.quill.delta.Delta
import com.velreno.quill.entity.FormatInfo
import com.velreno.quill.format.IFormat
import com.velreno.quill.view.OnSelectionChangedListener
import com.velreno.quill.view.QuillEditText
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterTagList
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.view.dialog.TagSelectDialog
import com.velreno.write.view.dialog.inspiration.InspirationHistoryDialog
import com.velreno.write.view.material.inspiration.FontSettingView
import com.velreno.write.view.project.inspiration.InspirationFragmentView
import com.velreno.write.view.toolbar.SimpleToolbar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import skin.support.content.res.SkinCompatResources

/**
 * 灵感编辑器：打开 path 处的灵感，或在 dir 中新建一个（以创建时间命名）。输入后自动保存并留下历史版本，
 * 关闭时保存；新建后没有输入文字的灵感不保存。
 */
class InspirationEditActivity : BaseActivity() {

    // 路由数据
    var path: String? = null
    /**
     * Folder for a new inspiration, read only when path is null; when it is also null,
     * DataPaths.INSPIRATION_DIR is used.
     */
    var dir: String? = null
    /**
     * Passed to both NooyFile and InspirationMaterial, so the file and the material use the same
     * storage mode.
     */
    var isVirtual = true
    /**
     * Selection to restore after loading; the default -1, or any index past the text length,
     * leaves the cursor where it is.
     */
    var selectionIndex = -1
    var selectionLength = 0

    lateinit var file: NooyFile
    lateinit var material: InspirationMaterial
    /**
     * True when no path was routed in: it chooses the toolbar title and makes both save paths
     * delete, rather than write, an inspiration with no text.
     */
    var isCreateNew = false
    /**
     * Set by text, format and tag changes and cleared by save() and history recovery; autosave
     * only writes while it is true, and onPause and showHistory call save() only while it is true.
     */
    var hasEdited = false
    /**
     * Contents as last loaded, saved or recovered; autosave skips writing when the editor still
     * equals it.
     */
    var curContent: Delta? = null
    var lastContent: Delta? = null
    var lastSaveCount = 0
    val adapterTag by lazy { AdapterTagList(this) }
    /**
     * Each notification from onEditorContentChanged reaches this saver, which calls the autoSaver
     * lambda below; onPause flushes it and onDestroy releases it.
     */
    private val contentAutoSaver = AutoSaver(3000) { autoSaver() }
    /**
     * Created on the first open of the font panel and reused afterwards; null until then, so the
     * selection listener skips it.
     */
    private var fontSettingView: FontSettingView? = null
    private var inspirationFragmentView: InspirationFragmentView? = null

    val listBulletItem by lazy { ListBulletToolFactory(this)() }
    val listOrderedItem by lazy { ListOrderedToolFactory(this)() }
    val quoteBlockItem by lazy { QuoteBlockItemProvider(this)() }

    val alignLeftItem: ToolItem by lazy {
        ToolItem("左对齐", this.loadDrawable(R.drawable.ic_align_left)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            // Toggle: a paragraph not aligned left becomes left-aligned, and an already
            // left-aligned one has the align format removed (false). refreshToolStatus then
            // recomputes every item, so the centre and right items turn off.
            alignLeftItem.isActive = if (formats["align"] != "left") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }
    }

    val alignCenterItem: ToolItem by lazy {
        ToolItem("居中对齐", this.loadDrawable(R.drawable.ic_align_center)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            // Same toggle as alignLeftItem, using "center".
            alignCenterItem.isActive = if (formats["align"] != "center") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }
    }

    val alignRightItem: ToolItem by lazy {
        ToolItem("右对齐", this.loadDrawable(R.drawable.ic_align_right)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            // Same toggle as alignLeftItem, using "right".
            alignRightItem.isActive = if (formats["align"] != "right") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }

    }

    val checkBoxItem: ToolItem by lazy {
        ToolItem("选择框", this.loadDrawable(R.drawable.ic_check_box)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            checkBoxItem.isActive =
                if (formats["list"] != "checked" && formats["list"] != "unchecked") {
                    findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
                    refreshToolStatus()
                    true
                } else {
                    findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                    false
                }
        }
    }

    /**
     * Autosave callback. It reads the editor on the calling thread and writes only when the
     * contents differ from curContent and something was edited. It does not clear hasEdited or
     * change updateTime; save() does both.
     */
    val autoSaver = {
        val editText = findViewById<QuillEditText>(R.id.quillEditor)
        val contents = editText.contents
        if (contents != curContent && hasEdited) {
            // Locking on material keeps this background write from interleaving with save(), which
            // onPause or the tag dialog can run at the same moment.
            GlobalScope.launch {
                synchronized(material) {
                curContent = contents
                val text = contents.toString()
                // A newly created inspiration whose text is empty (only the closing newline of the
                // contents) is deleted instead of being saved blank.
                if (text.removeSuffix("\n").isEmpty() && isCreateNew)
                    file.delete()
                else {
                    // The summary is the first line, cut to at most 50 characters
                    val lines = text.trim().split("\n")
                    val firstLine = lines[0]
                    val cutIndex = limitIndex(lines[0], 50)
                    val extractedTitle = firstLine.substring(0, cutIndex)
                    material.head.summary = extractedTitle
                    material.content.content = contents
                    lastContent = contents
                    lastSaveCount = text.length
                    material.save()
                    saveTimeMachineData(contents)
                }
                }
            }
        }
    }

    /**
     * Looks the view up again on each access rather than caching it.
     */
    private val editor: QuillEditText
        get() = findViewById(R.id.quillEditor)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspiration_edit)
        // Computed from path, so the route fields must already be set when onCreate runs.
        isCreateNew = path == null
        // A routed path is opened as is; otherwise a new file named after the current time in
        // milliseconds, ending ".ins", is placed in dir.
        file = path?.let { NooyFile(it, isVirtual) }
            ?: NooyFile(dir ?: DataPaths.INSPIRATION_DIR, "${System.currentTimeMillis()}.ins", isVirtual)
        material = InspirationMaterial(file.path, isVirtual)
        with(findViewById<SimpleToolbar>(R.id.toolbar)) {
            setTitle(if (isCreateNew) "新建灵感" else "编辑灵感")
            onNavigateButtonClick { onBackPressed() }
            setToolItem(ShowHistoryToolProvider(this@InspirationEditActivity)(), InspirationBagToolFactory(this@InspirationEditActivity)())
        }
        findViewById<RecyclerView>(R.id.tagList).apply {
            adapter = adapterTag
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        adapterTag.onItemClick { _, _, _ -> editTags() }
        findViewById<ToolGroup>(R.id.editorToolGroup).setItems(
            listOf(
                ToolItem("字体", loadDrawable(R.drawable.ic_font_style), onClick = FontStyleSettingClickReference(this)),
                alignLeftItem, alignCenterItem, alignRightItem, checkBoxItem,
                listBulletItem, listOrderedItem, quoteBlockItem,
                IndentAddToolItemFactory(this)(), IndentReduceToolItemFactory(this)()
            )
        )
        // Added before loadContent so the interceptor is in place while the stored contents are
        // loaded.
        editor.addFormatInterceptor(BgHighlightFormatInterceptor())
        loadContent()
        // These listeners are added only after loadContent, so filling the editor with the stored
        // contents is not reported through them as an edit.
        editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onEditorContentChanged()
        })
        // 只改格式也算编辑
        editor.addFormatChangedListener(object : OnFormatChangedListener {
            override fun onChanged(formatInfo: FormatInfo<IFormat>) = onEditorContentChanged()
        })
        // Cursor moves only refresh the toolbar and font panel states; they never mark the
        // inspiration edited.
        editor.addSelectionChangedListener(OnSelectionChangedListener { _, _ ->
            refreshToolStatus()
            fontSettingView?.refreshStatus()
        })
    }

    private fun loadContent() {
        // If the stored contents cannot be applied, the screen closes before any baseline, tag
        // list or listener is set up.
        try {
            material.content.content?.let { editor.setContents(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }
        // Baseline for the autosave comparison and the first lastContent/lastSaveCount.
        curContent = editor.contents
        lastContent = curContent
        lastSaveCount = editor.textString.length
        refreshTagList()
        editor.requestFocus()
        val length = editor.text?.length ?: 0
        // Example: with 20 characters, index 15 and length 10 select 15..20 (the end is clamped to
        // the text length); index 25 is ignored.
        if (selectionIndex in 0..length) {
            editor.setSelection(selectionIndex, minOf(length, selectionIndex + selectionLength))
        }
    }

    fun onEditorContentChanged() {
        // Marks the inspiration edited and hands the change to the AutoSaver.
        hasEdited = true
        contentAutoSaver.onContentChanged()
    }

    fun refreshToolStatus() {
        val formats = editor.getFormats()
        alignLeftItem.isActive = formats["align"] == "left"
        alignCenterItem.isActive = formats["align"] == "center"
        alignRightItem.isActive = formats["align"] == "right"
        checkBoxItem.isActive = formats["list"] == "checked" || formats["list"] == "unchecked"
        listBulletItem.isActive = formats["list"] == "bullet"
        listOrderedItem.isActive = formats["list"] == "ordered"
        // The value is compared through its string form, so both a Boolean true and the text
        // "true" mark the quote item active.
        quoteBlockItem.isActive = formats["blockquote"]?.toString()?.toBoolean() == true
    }

    fun refreshTagList() {
        val tags = TagManager.getTagListByIds(material.head.tags)
        // 没有标签时显示一个占位标签，点击它选择标签
        adapterTag.setItems(tags.ifEmpty {
            listOf(Tag("", "添加标签", SkinCompatResources.getColor(this, R.color.colorDisabled)))
        })
    }

    fun editTags() {
        val dialog = TagSelectDialog(this, TagManager.getTagListByIds(material.head.tags))
        dialog.onConfirm = { tags ->
            val ids = tags.map { it.id }
            if (!TagManager.isTagListEqual(ids, material.head.tags)) {
                material.head.tags = ids.toHashSet()
                hasEdited = true
            }
        }
        dialog.setOnDismissListener(EditTagDismissListener(dialog))
        dialog.show()
    }

    /**
     * 保存灵感：摘要为第一行的前 50 个字；新建的灵感没有文字时删除而不保存
     */
    fun save() {
        synchronized(material) {
        val contents = editor.contents
        val text = editor.textString
        curContent = contents
        // For a new inspiration with no text, any file written earlier (for example by autosave)
        // is removed and nothing is saved.
        if (text.isEmpty() && isCreateNew) {
            if (file.exists()) file.delete()
            hasEdited = false
            return
        }
        val firstLine = text.trim().split("\n")[0]
        material.head.summary = firstLine.substring(0, limitIndex(firstLine, 50))
        // Only this method stamps updateTime; autosave leaves it unchanged.
        material.head.updateTime = System.currentTimeMillis()
        material.content.content = contents
        lastContent = contents
        lastSaveCount = text.length
        material.save()
        hasEdited = false
        saveTimeMachineData(contents)
        }
    }

    /**
     * 把刚保存的灵感复制一份到历史版本中
     */
    fun saveTimeMachineData(contents: Delta) {
        // Records the material as it stands under its path. The contents argument is not read
        // here.
        MaterialTimeMachine.putHistory(material.path, material)
    }

    fun showHistory() {
        // Pending edits are saved first so that the history dialog includes them.
        if (hasEdited) save()
        // A new inspiration that was never saved, or whose file was deleted for being empty, has
        // no history to show.
        if (!file.exists()) return
        InspirationHistoryDialog(this, material).apply {
            // Whatever edit notification setContents raises, curContent is reset to the recovered
            // contents and hasEdited cleared afterwards, so a pending autosave finds nothing to
            // write.
            onDataRecoverComplete = {
                editor.setContents(it.content.content ?: Delta())
                curContent = editor.contents
                refreshTagList()
                hasEdited = false
            }
        }.show()
    }

    fun onFontStyleSettingClick(view: View) {
        val container = findViewById<View>(R.id.fontSettingContainer)
        if (container.visibility == View.VISIBLE) {
            container.setGone()
            return
        }
        // Created once, linked to the editor and added to the container; later opens reuse it and
        // only refresh its state.
        val fontView = fontSettingView ?: FontSettingView(this).also {
            it.quillEditorView = editor
            findViewById<android.widget.FrameLayout>(R.id.fontSettingContainer).addView(it)
            fontSettingView = it
        }
        fontView.refreshStatus()
        container.setVisible()
    }

    /**
     * 在编辑器下方打开或关闭灵感锦囊
     */
    fun toggleInspirationFragmentList() {
        val container = findViewById<View>(R.id.inspirationFragmentContainer)
        if (container.visibility == View.VISIBLE) {
            container.setGone()
            return
        }
        // Built and attached once like the font panel, but its list is reloaded on every open.
        val fragmentView = inspirationFragmentView ?: InspirationFragmentView(this).also {
            findViewById<android.widget.FrameLayout>(R.id.inspirationFragmentContainer).addView(it)
            inspirationFragmentView = it
        }
        fragmentView.loadList()
        container.setVisible()
    }

    override fun onBackPressed() {
        // While the fragment list is selecting items, Back leaves select mode instead of closing
        // the editor.
        if (inspirationFragmentView?.adapterInspirationFragment?.isInSelectMode == true) {
            inspirationFragmentView?.exitSelectMode()
            return
        }
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Flushes a pending autosave first; save() then writes on this thread if edits are still
        // unsaved, with the material lock keeping the two apart.
        contentAutoSaver.saveIfNeeded()
        if (hasEdited) save()
    }

    override fun onDestroy() {
        // The saver is released before the activity is torn down so its callback does not run
        // afterwards.
        contentAutoSaver.destroy()
        super.onDestroy()
    }

    /**
     * The placeholder tag's colour comes from the current skin, so the tag list is rebuilt and the
     * tool group redrawn when the theme changes.
     */
    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        refreshTagList()
        findViewById<ToolGroup>(R.id.editorToolGroup).refresh()
    }

    inner class EditTagDismissListener(private val dialog: TagSelectDialog) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            // Tags that were deleted inside the dialog are removed from this inspiration before
            // saving. save() runs on every dismiss, whether or not the tags changed.
            material.head.tags?.removeAll { dialog.deletedTagIdSet.contains(it) }
            refreshTagList()
            save()
        }
    }
}
