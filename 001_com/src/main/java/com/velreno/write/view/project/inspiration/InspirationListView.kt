/*
 * Browses the inspiration directory as a folder tree. curDir is the folder shown and changes only
 * through enterDir, which sets the path label and lists sorted subfolders before sorted files.
 * Clicks enter folders or open the editor through the router, and long clicks start select mode
 * with a tool group for delete, move, rename, details and history. Moving is a cut and paste: clip
 * stores a MaterialClipAction in MaterialUtils and swaps the tools for paste and cancel until
 * exitClipMode clears it. Back presses leave clip mode at the root, then select mode, then climb
 * one folder.
 */
package com.velreno.write.view.project.inspiration

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import app.context.showToastMessage
import app.format.getTimeString
import app.view.loadDrawableRes
import app.view.showToastMessage
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.material.MaterialClipAction
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.inspiration.InspirationHistoryDialog
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.quill.delta.Delta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.inspiration.AdapterInspiration
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton

/**
 * 灵感列表：列出灵感目录中的文件夹和灵感，可进入文件夹、新建文件夹、新建灵感（打开灵感编辑器）
 */
@Route(path = "content/inspirationManager")
class InspirationListView(context: Context) : FrameLayout(context), SelectableListView {

    /**
     * The root folder is created at init if it is missing.
     */
    val inspirationDir = NooyFile(DataPaths.INSPIRATION_DIR)
    var curDir: NooyFile = inspirationDir
        private set
    val adapter = AdapterInspiration(context)
    /**
     * This is the adapter's own set, so changes show on the adapter's next rebind.
     */
    val selectedMaterialSet: HashSet<NooyFile>
        get() = adapter.selectedSet

    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit = OnSelectChangedIgnored
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit = OnSelectStateChangedIgnored

    init {
        Router.register(this)
        id = R.id.insList
        setContentLayout(R.layout.view_inspiration_list)
        inspirationDir.mkdirs()
        findViewById<RecyclerView>(R.id.inspirationList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InspirationListView.adapter
        }
        adapter.onItemClick { _, item, _ -> onItemClick(item) }
        adapter.onCreateInspirationClick { createInspiration() }
        adapter.onItemLongClick { _, item, _ ->
            if (!adapter.isInSelectMode && !isInClipMode) {
                selectedMaterialSet += item
                enterSelectMode()
            }
            true
        }
        findViewById<NooyAddFloatingActionButton>(R.id.fab).setOnClickHandler { createInspiration() }
        findViewById<ImageView>(R.id.inspirationFolderMenuIv).setOnClickHandler {
            FolderMenuAction(this)(it as ImageView, curDir, 0)
        }
        findViewById<ToolGroup>(R.id.materialManagerToolGroup).setItems(selectModeTools)
        enterDir(inspirationDir)
    }

    /**
     * The getter builds fresh tool items on each read. It is used at init and again when clip mode
     * ends.
     */
    private val selectModeTools: List<ToolItem>
        get() = listOf(
            ToolItem("删除", loadDrawableRes(R.drawable.ic_delete), onClick = DeleteToolItemListener(this)),
            ToolItem("移动", loadDrawableRes(R.drawable.ic_move), onClick = MoveToolItemListener(this)),
            ToolItem("重命名", loadDrawableRes(R.drawable.ic_edit), onClick = RenameToolItemAction(this)),
            ToolItem("详情", loadDrawableRes(R.drawable.ic_info), onClick = InfoToolItemListener(this)),
            ToolItem("历史版本", loadDrawableRes(R.drawable.ic_history), onClick = HistoryToolItemListener(this))
        )

    /**
     * 剪切后进入目标文件夹，点击粘贴把剪切的灵感移到这里
     */
    val isInClipMode: Boolean
        get() = MaterialUtils.inspirationClipAction != null

    fun onItemClick(item: NooyFile) {
        if (adapter.isInSelectMode) {
            // This toggles membership: remove returns false when the item is absent, and then the
            // item is added.
            if (!selectedMaterialSet.remove(item)) selectedMaterialSet += item
            adapter.notifyDataSetChanged()
            onSelectChanged()
            return
        }
        if (item.isDirectory) enterDir(item)
        else openEditor(context, item, curDir)
    }

    fun createInspiration() {
        openEditor(context, null, curDir)
    }

    fun enterDir(dir: NooyFile) {
        curDir = dir
        findViewById<TextView>(R.id.inspirationPathTv).text =
            if (dir == inspirationDir) "灵感" else MaterialUtils.getDirInfo(dir).name.ifEmpty { dir.name }
        refreshList()
    }

    fun refreshList() {
        val files = curDir.listFiles { EnterDirFilter(it) }
        val dirs = files.filter { it.isDirectory }.sortedBy { it.name }
        // Folders are always sorted by name. Files sort by creation time, by summary, or otherwise
        // by most recent modification. The reversed setting flips only the files, so folders stay
        // first.
        val sorted = when (materialSetting.inspirationSortMethod) {
            MaterialSetting.SortMethod.ByCreateTime -> files.filter { it.isFile }.sortedByDescending { it.createTime }
            MaterialSetting.SortMethod.ByName -> files.filter { it.isFile }.sortedBy { summaryOf(it) }
            else -> files.filter { it.isFile }.sortedByDescending { it.lastModified }
        }
        adapter.setItems(dirs + if (materialSetting.inspirationListReversed) sorted.reversed() else sorted)
    }

    /**
     * The summary comes from the adapter's cache. It falls back to the file name when nothing is
     * cached or the lookup throws.
     */
    private fun summaryOf(file: NooyFile): String = try {
        (adapter.inspirationCacheMap.get(file)?.head)?.summary ?: file.name
    } catch (e: Exception) {
        file.name
    }

    fun onSelectChanged() {
        onSelectChanged(selectedMaterialSet.size, adapter.list.size, adapter.isAllSelected)
    }

    override fun enterSelectMode(showAnimation: Boolean) {
        // Repeat calls are ignored. The runnable is posted to run after this call returns.
        if (adapter.isInSelectMode) return
        adapter.isInSelectMode = true
        adapter.notifyDataSetChanged()
        post(EnterSelectModeRunnable(this))
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        if (!adapter.isInSelectMode) return
        adapter.isInSelectMode = false
        selectedMaterialSet.clear()
        adapter.notifyDataSetChanged()
        // Exit is also guarded, and it clears the selection before the rows rebind.
        post(ExitSelectModeRunnable(this))
    }

    fun delete() {
        if (selectedMaterialSet.isEmpty()) {
            showToastMessage("请先选择要删除的灵感")
            return
        }
        // The confirmation states the selected count and that deleted inspirations can be restored
        // from the recycle bin.
        NooyDialog.showMessage(
            context, "删除灵感", "确定删除选中的${selectedMaterialSet.size}项吗？删除的灵感可在回收站中恢复。",
            "取消", DeleteSelectedDismissListener,
            "删除", DeleteConfirmListener(this)
        )
    }

    fun doDeleteInspiration(file: NooyFile) {
        file.delete(true)
    }

    /**
     * 剪切选中的灵感和文件夹，工具栏换成粘贴和取消
     */
    fun clip() {
        if (selectedMaterialSet.isEmpty()) {
            showToastMessage("请先选择要移动的灵感")
            return
        }
        // toList copies the selection, so clearing the set in exitSelectMode below leaves the cut
        // intact.
        MaterialUtils.inspirationClipAction = MaterialClipAction(selectedMaterialSet.toList(), false)
        findViewById<ToolGroup>(R.id.materialManagerToolGroup).setItems(
            listOf(
                ToolItem("粘贴", loadDrawableRes(R.drawable.ic_paste), onClick = PasteToolItemAction(this)),
                ToolItem("取消", loadDrawableRes(R.drawable.ic_close), onClick = CancelPasteToolClick(this))
            )
        )
        // The count is read before exitSelectMode clears the set.
        showToastMessage("已剪切${selectedMaterialSet.size}项，进入目标文件夹后点击粘贴")
        exitSelectMode()
    }

    fun paste() {
        asyncUi { pasteInspirations() }
    }

    fun exitClipMode() {
        // The cut is dropped and the normal tools return. The same runnable as leaving select mode
        // is then posted.
        MaterialUtils.inspirationClipAction = null
        findViewById<ToolGroup>(R.id.materialManagerToolGroup).setItems(selectModeTools)
        post(ExitSelectModeRunnable(this))
    }

    private fun singleSelected(): NooyFile? {
        // Shows a toast and returns null unless exactly one item is selected.
        if (selectedMaterialSet.size != 1) {
            showToastMessage("请只选择一项")
            return null
        }
        return selectedMaterialSet.first()
    }

    /**
     * 重命名选中的文件夹（文件夹名称存在文件夹信息中）
     */
    fun renameDir() {
        val dir = singleSelected() ?: return
        if (!dir.isDirectory) {
            showToastMessage("只能重命名文件夹")
            return
        }
        // Only a folder's stored display name changes, not its directory. Blank or whitespace-only
        // input leaves the dialog open with a toast.
        NooyDialog.showInput(context, title = "重命名", hint = "文件夹名称",
            defaultContent = MaterialUtils.getDirInfo(dir).name.ifEmpty { dir.name }, onOkClick = { dialog, input ->
                val name = input[0].trim()
                if (name.isEmpty()) {
                    showToastMessage("名称不能为空")
                    return@showInput
                }
                MaterialUtils.saveDirInfo(dir, MaterialUtils.getDirInfo(dir).also { it.name = name })
                dialog.dismiss()
                exitSelectMode()
                refreshList()
            })
    }

    fun showInspirationInfo() {
        val file = singleSelected() ?: return
        // Folders show their name, entry count and modification time. Files read their head and
        // content, and fall back to a damaged-file message when reading throws. The character
        // count is the trimmed content length, or 0 when there is no content.
        val message = if (file.isDirectory) {
            "名称：${MaterialUtils.getDirInfo(file).name.ifEmpty { file.name }}\n" +
                    "包含：${file.listFiles { InspirationInfoContentFilter(it) }.size}项\n" +
                    "修改时间：${getTimeString(file.lastModified, "yyyy-MM-dd HH:mm")}"
        } else try {
            val head = InspirationMaterial(file.path).head
            "摘要：${head.summary}\n" +
                    "标签：${TagManager.getTagListByIds(head.tags).joinToString("、") { it.name }.ifEmpty { "无" }}\n" +
                    "字数：${InspirationMaterial(file.path).content.content?.toString()?.trim()?.length ?: 0}\n" +
                    "创建时间：${getTimeString(head.createTime, "yyyy-MM-dd HH:mm")}\n" +
                    "修改时间：${getTimeString(file.lastModified, "yyyy-MM-dd HH:mm")}"
        } catch (e: Exception) {
            "文件已损坏，请通过历史版本恢复数据"
        }
        NooyDialog.showMessage(context, "详情", message, rightBnTip = "确定", onRightClick = ShowInspirationInfoAction)
    }

    fun showHistory() {
        val file = singleSelected() ?: return
        if (file.isDirectory) {
            showToastMessage("文件夹没有历史版本")
            return
        }
        // The list reloads once a history version is restored.
        InspirationHistoryDialog(context, InspirationMaterial(file.path)).apply {
            onDataRecoverComplete = { refreshList() }
        }.show()
    }

    override fun selectAll() {
        // This toggles between clearing the selection and selecting every listed item, then
        // reports the new counts.
        if (adapter.isAllSelected) selectedMaterialSet.clear() else selectedMaterialSet += adapter.list
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    override fun selectRange() {
        // With items 2 and 5 selected, items 2 to 5 become selected. With nothing selected,
        // nothing changes.
        val indexes = adapter.list.indices.filter { adapter.list[it] in selectedMaterialSet }
        if (indexes.isEmpty()) return
        for (i in indexes.first()..indexes.last()) selectedMaterialSet += adapter.list[i]
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    @OnRouteEvent(eventName = "event/inspiration/onCreateDir")
    fun createDir() {
        // A router event creates a folder inside curDir and reloads the list when done.
        MaterialUtils.createDir(context, curDir) { refreshList() }
    }

    @OnRouteEvent(eventName = "action/locateInspiration")
    fun locateInspiration(path: String) {
        val file = NooyFile(path)
        // Opens the file's parent folder, then scrolls to the file when it appears in the rebuilt
        // list.
        enterDir(file.parentFile)
        val position = adapter.list.indexOf(file)
        if (position >= 0) findViewById<RecyclerView>(R.id.inspirationList).scrollToPosition(position)
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // Back first drops a pending cut, but only at the root. Inside a subfolder it climbs
        // instead, so a cut can be carried to another folder.
        if (isInClipMode && curDir == inspirationDir) {
            exitClipMode()
            return true
        }
        if (adapter.isInSelectMode) {
            exitSelectMode()
            return true
        }
        if (curDir != inspirationDir) {
            enterDir(curDir.parentFile)
            return true
        }
        // Returning false leaves the back press to the host.
        return false
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * 打开灵感编辑器：file 为空时在 dir 中新建灵感；selectionIndex 不小于 0 时选中这段文字
         */
        fun openEditor(context: Context, file: NooyFile?, dir: NooyFile?, selectionIndex: Int = -1, selectionLength: Int = 0) {
            // The selection values are always sent. Path and isVirtual are sent only with a file,
            // and dir only when one is given.
            val data = arrayListOf<Pair<String, Any?>>("selectionIndex" to selectionIndex, "selectionLength" to selectionLength)
            if (file != null) data += listOf("path" to file.path, "isVirtual" to file.isVirtual)
            if (dir != null) data += "dir" to dir.path
            Router.to("content/inspiration/editActivity").withContext(context).withData(*data.toTypedArray()).navigate()
        }

        /**
         * 只读显示灵感内容的编辑框（历史版本等预览用），读不出内容时为 null
         */
        fun getInspirationReaderView(context: Context, file: NooyFile): QuillEditText? = try {
            // Content is read with the file's virtual flag, and null content becomes an empty
            // Delta.
            val content = InspirationMaterial(file.path, file.isVirtual).content.content
            QuillEditText(context).apply {
                setContents(content ?: Delta())
                isFocusable = false
                isFocusableInTouchMode = false
                isCursorVisible = false
                background = null
            }
        } catch (e: Exception) {
            // Any failure is printed, and null is returned instead of a view.
            e.printStackTrace()
            null
        }
    }
}
