/*
 * Lists the .inf fragment files in the fragment directory, most recently modified first. loadList
 * is the single refresh point. It runs at start, on each search-box change, after an add dialog
 * reports an edit and after deletion. When onSearch is set, the paths go to the host instead of
 * the adapter. Select mode swaps the add bar for the tool group and reports through
 * onSelectStateChanged. An attached SelectBarView shows the selection count and the select-all
 * label.
 */
package com.velreno.write.view.project.inspiration

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.adapter.inspiration.AdapterInspirationFragment
import com.velreno.write.adapter.inspiration.BaseAdapterInspirationFragment
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog
import com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog
import ui.widget.afterTextChanged
import java.io.File

/**
 * 灵感锦囊：文字、图片、录音片段的列表（新的在前），可按文字或标签筛选、新建、编辑、预览图片；
 * 多选后可合并为一个灵感、各存为一个灵感或删除。
 */
class InspirationFragmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    val adapterInspirationFragment: BaseAdapterInspirationFragment = AdapterInspirationFragment(context, MediaPlayer())
) : FrameLayout(context, attrs) {

    /**
     * 宿主在后台搜索时（分屏的灵感锦囊），列出的片段交给它筛选
     */
    var onSearch: ((List<String>) -> Unit)? = null
    /**
     * Receives true on entering select mode and false on leaving it.
     */
    private var onSelectStateChanged: (Boolean) -> Unit = {}
    private var selectBarView: SelectBarView? = null

    init {
        setContentLayout(R.layout.view_inspiration_fragment)
        findViewById<RecyclerView>(R.id.fragmentList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterInspirationFragment
        }
        // Item click, long press and image click are handled by separate handler objects bound to
        // this view. Each selection change refreshes the bar.
        adapterInspirationFragment.onItemClick(ItemEditHandler(this))
        adapterInspirationFragment.onItemLongClick(ItemLongPressHandler(this))
        adapterInspirationFragment.onImageClicked(ImagePreviewHandler(this))
        adapterInspirationFragment.onSelectChanged { refreshSelectionInfo() }
        findViewById<EditText>(R.id.searchEt).afterTextChanged { loadList() }
        findViewById<TextView>(R.id.addTextFragmentTv).setOnClickHandler {
            // Each add dialog reloads the list on dismiss only when it reports an edit.
            InspirationTextFragmentEditDialog(context).also { it.setOnDismissListener { _ -> onFragmentEdited(it.hasEdited) } }.show()
        }
        findViewById<TextView>(R.id.addImageFragmentTv).setOnClickHandler {
            InspirationImageFragmentEditDialog(context).also { it.setOnDismissListener { _ -> onFragmentEdited(it.hasEdited) } }.show()
        }
        findViewById<TextView>(R.id.addRecordFragmentTv).setOnClickHandler {
            InspirationRecordFragmentDialog(context).also { it.setOnDismissListener { _ -> onFragmentEdited(it.hasEdited) } }.show()
        }
        findViewById<ToolGroup>(R.id.fragmentToolGroup).setItems(
            listOf(
                ToolItem("合并为灵感", loadDrawableRes(R.drawable.ic_merge), onClick = CombineToInspirationToolItemListener(this)),
                ToolItem("存为灵感", loadDrawableRes(R.drawable.ic_save), onClick = StoreAsInspirationToolItemListener(this)),
                ToolItem("删除", loadDrawableRes(R.drawable.ic_delete)) { deleteSelected() }
            )
        )
        loadList()
    }

    private fun onFragmentEdited(hasEdited: Boolean) {
        if (hasEdited) loadList()
    }

    /**
     * 列出锦囊中的片段，搜索框有文字时只列出文字或标签含有它的片段
     */
    fun loadList() {
        val keyword = findViewById<EditText>(R.id.searchEt).text.toString()
        // listFiles returns null for a missing or unreadable directory, and that is treated as
        // empty.
        val files = (File(DataPaths.INSPIRATION_FRAGMENT_DIR).listFiles() ?: emptyArray())
            .filter { it.isFile && it.extension == "inf" }
            .sortedByDescending { it.lastModified() }
            .map { it.path }
        // Cached materials are dropped on every load.
        adapterInspirationFragment.materialMap.clear()
        // With a host callback, the paths go to the host and return at once. The adapter's items
        // and selection stay as they were.
        onSearch?.let { return it(files) }
        adapterInspirationFragment.setItems(if (keyword.isEmpty()) files else files.filter { path ->
            val head = adapterInspirationFragment.loadMaterial(path).head
            // A fragment matches when its text, or the name of any of its tags, contains the
            // keyword. The match is case-sensitive.
            head.text.contains(keyword) || TagManager.getTagListByIds(head.tagList).any { it.name.contains(keyword) }
        })
        // This drops selections whose paths are no longer listed, for example after a narrower
        // search.
        adapterInspirationFragment.selectedPathSet.retainAll(adapterInspirationFragment.list.toSet())
    }

    fun setOnSelectStateChanged(block: (Boolean) -> Unit) {
        onSelectStateChanged = block
    }

    fun setSelectionBarView(bar: SelectBarView) {
        selectBarView = bar
        bar.onSelectAllClick = { adapterInspirationFragment.toggleSelectAll() }
        bar.onSelectRangeClick = { adapterInspirationFragment.selectRange() }
        bar.onCancelSelectClick = { exitSelectMode() }
    }

    private fun refreshSelectionInfo() {
        val bar = selectBarView ?: return
        // Everything counts as selected only for a non-empty list whose selected count equals its
        // size. An empty list keeps the plain select-all label.
        val all = adapterInspirationFragment.list.isNotEmpty() &&
                adapterInspirationFragment.selectedPathSet.size == adapterInspirationFragment.list.size
        bar.selectAllToolItem.title = if (all) "取消全选" else "全选"
        bar.selectionInfo = "已选${adapterInspirationFragment.selectedPathSet.size}项"
    }

    fun enterSelectMode() {
        // The guard avoids re-entering adapter select mode. The bars and the callback still update
        // on a repeat call.
        if (!adapterInspirationFragment.isInSelectMode) adapterInspirationFragment.enterSelectMode()
        findViewById<ToolGroup>(R.id.fragmentToolGroup).setVisible()
        findViewById<android.view.View>(R.id.addFragmentBar).setGone()
        refreshSelectionInfo()
        onSelectStateChanged(true)
    }

    fun exitSelectMode() {
        // The selection is cleared before the adapter leaves select mode.
        adapterInspirationFragment.selectedPathSet.clear()
        adapterInspirationFragment.exitSelectMode()
        findViewById<ToolGroup>(R.id.fragmentToolGroup).setGone()
        findViewById<android.view.View>(R.id.addFragmentBar).setVisible()
        onSelectStateChanged(false)
    }

    /**
     * 选中的文字片段，按列表中的顺序
     */
    private fun selectedTextMaterials(): List<InspirationFragmentMaterial> =
        adapterInspirationFragment.list.filter { it in adapterInspirationFragment.selectedPathSet }
            .map { adapterInspirationFragment.loadMaterial(it) }
            .filter { it.head.type == 0 }

    fun combineToInspiration() {
        val list = selectedTextMaterials()
        // Non-text fragments in the selection are skipped. If no text fragment is left, only a
        // toast is shown.
        if (list.isEmpty()) {
            showToastMessage("请先选择文字片段")
            return
        }
        asyncUi { combineToInspirationAsync(list) }
    }

    fun storeAsInspiration() {
        val list = selectedTextMaterials()
        if (list.isEmpty()) {
            showToastMessage("请先选择文字片段")
            return
        }
        asyncUi { storeAsInspirationCoroutine(list) }
    }

    private fun deleteSelected() {
        // The confirmation appears only with something selected, and its message states the
        // selected count.
        if (adapterInspirationFragment.selectedPathSet.isEmpty()) {
            showToastMessage("请先选择要删除的片段")
            return
        }
        NooyDialog.showMessage(
            context, "删除片段", "确定删除选中的${adapterInspirationFragment.selectedPathSet.size}个灵感片段吗？",
            "取消", DeleteSelectedDismissListener,
            "删除", { it.dismiss(); doDeleteSelected() }
        )
    }

    /**
     * 删除选中的片段和它们的图片、录音文件
     */
    fun doDeleteSelected() {
        // Each material is loaded first to find its extra image or recording file. That file is
        // deleted when its path is non-empty, and then the fragment file is deleted.
        adapterInspirationFragment.selectedPathSet.forEach { path ->
            val material = adapterInspirationFragment.loadMaterial(path)
            if (material.head.extraPath.isNotEmpty()) File(material.head.extraPath).delete()
            File(path).delete()
        }
        // Leaving select mode clears the selection before the list reloads.
        exitSelectMode()
        loadList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback stops once the view leaves the window.
        adapterInspirationFragment.stopPlay()
    }
}
