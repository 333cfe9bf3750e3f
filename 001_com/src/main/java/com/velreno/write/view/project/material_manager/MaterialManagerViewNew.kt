/*
 * Browses a tree of material files rooted at materialDir, which is the global material directory
 * or the current book's material directory. curDir is the navigation state: enterDir sets it and
 * refreshList rebuilds the adapter's items from it, folders first. Selection lives in the
 * adapter's selected set, and select mode, range and select-all all mutate that set and then call
 * notifyDataSetChanged and onSelectChanged. Cut items are kept in MaterialUtils.objectClipAction,
 * so they survive folder changes until createMaterial pastes them. The companion functions open
 * the matching editor Activity or a read-only preview dialog for a single material.
 */
package com.velreno.write.view.project.material_manager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.context.showToastMessage
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.emptyDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterMaterial
import com.velreno.write.adapter.material.reader.AdapterObjectPropertyReader
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.isInBookList
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.AutoSaver
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.MaterialClipAction
import com.velreno.write.common.utils.material.MaterialExportUtil
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.CreateMaterialDialog
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.write.view.activity.material.EnumEditActivity
import com.velreno.write.view.activity.material.ObjectEditActivity
import com.velreno.write.view.activity.material.TextMaterialEditActivity
import com.velreno.write.view.material.LinkedMaterialSpan
import com.velreno.write.view.material.reader.ObjectEnumReaderView
import ui.widget.afterTextChanged
import com.velreno.write.material.impl.obj.ObjectType
import com.lxj.xpopup.XPopup

/**
 * 设定管理：列出当前设定目录中的文件夹和设定，可进入文件夹、新建、重命名、删除（放入回收站）、移动。
 * 书籍列表中管理全局设定，打开书籍后管理该书的设定。
 */
@Route(path = "content/materialManager")
class MaterialManagerViewNew(context: Context) : FrameLayout(context), SelectableListView {

    /**
     * The root is fixed at construction: the global MATERIAL_DIR when in the book list or when no
     * book is open, otherwise the material directory of curBook.
     */
    val materialDir: NooyFile =
        if (isInBookList || curBook == null) NooyFile(DataPaths.MATERIAL_DIR)
        else NooyFile(BookUtil.getMaterialDir(curBook!!).path)
    /**
     * A single loader for the root is shared by listing, create, rename, delete and the adapter,
     * so loader state matches what is shown.
     */
    val objectLoader: NooyVirtualObjectLoader = getObjectLoader(materialDir)
    var curDir: NooyFile = materialDir
        private set
    val adapter = AdapterMaterial(context, objectLoader)
    /**
     * This is the adapter's own set, not a copy, so every change here must be followed by
     * notifyDataSetChanged for rows to redraw.
     */
    val selectedMaterialSet: HashSet<NooyFile>
        get() = adapter.selectedSet

    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit = OnSelectChangedNoOp
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit =
        com.velreno.write.view.project.material_manager.onSelectStateChanged

    init {
        Router.register(this)
        id = R.id.materialManager
        setContentLayout(R.layout.view_material_manager_new)
        // Created before enterDir(materialDir) at the end of init lists it.
        materialDir.mkdirs()
        findViewById<RecyclerView>(R.id.materialList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MaterialManagerViewNew.adapter
        }
        adapter.onItemClick { _, item, _ -> onItemClick(item) }
        // A long press in normal mode enters select mode with the pressed item already selected;
        // in select mode it does nothing. It returns true either way.
        adapter.onItemLongClick { _, item, _ ->
            if (!adapter.isInSelectMode) {
                enterSelectMode()
                // Added after enterSelectMode, which does not clear the set, so the item stays
                // selected.
                selectedMaterialSet += item
                adapter.notifyDataSetChanged()
                onSelectChanged()
            }
            true
        }
        findViewById<NooyAddFloatingActionButton>(R.id.fab).setOnClickHandler { createMaterial() }
        findViewById<ImageView>(R.id.materialFolderMenuIv).setOnClickHandler {
            MaterialFolderMenuAction(this)(it as ImageView, curDir, 0)
        }
        findViewById<ToolGroup>(R.id.materialManagerToolGroup).setItems(
            listOf(
                ToolItem("移动", loadDrawableRes(R.drawable.ic_folder)) { clipSelected() },
                ToolItem("删除", loadDrawableRes(R.drawable.ic_delete)) { deleteSelected() },
                ToolItem("导出", loadDrawableRes(R.drawable.ic_export)) {
                    // Export and share do nothing when nothing is selected.
                    if (selectedMaterialSet.isNotEmpty()) MaterialExportUtil.exportMaterials(context, getSelectedFiles(), objectLoader)
                },
                ToolItem("分享", loadDrawableRes(R.drawable.ic_share_cloud)) {
                    if (selectedMaterialSet.isNotEmpty()) MaterialExportUtil.shareMaterials(context, getSelectedFiles(), objectLoader)
                }
            )
        )
        enterDir(materialDir)
    }

    fun onItemClick(item: NooyFile) {
        if (adapter.isInSelectMode) {
            // Toggles the item: remove returns false when it was absent, and then it is added.
            if (!selectedMaterialSet.remove(item)) selectedMaterialSet += item
            adapter.notifyDataSetChanged()
            onSelectChanged()
            return
        }
        // Outside select mode, folders are entered and files open their editor against the root
        // path rather than curDir.
        if (item.isDirectory) enterDir(item) else openEditor(context, item, materialDir.path)
    }

    /**
     * 进入目录并刷新列表，目录名显示在路径栏中
     */
    fun enterDir(dir: NooyFile) {
        curDir = dir
        // The root always shows "设定"; other folders show the name stored in their dir info,
        // falling back to the file name when that is empty.
        val name = if (dir == materialDir) "设定" else MaterialUtils.getDirInfo(dir).name.ifEmpty { dir.name }
        findViewById<TextView>(R.id.materialPathTv).text = name
        refreshList()
    }

    fun refreshList() {
        // Only folders and files with extension obj or ins are listed.
        val files = curDir.listFiles { it.isDirectory || it.extensionName == "obj" || it.extensionName == "ins" }
        val dirs = files.filter { it.isDirectory }
        val materials = files.filter { it.isFile }
        // ByUpdateTime and ByCreateTime sort newest first, and any other method sorts by the
        // loaded material name. For example, with ByUpdateTime and listReversed set, the oldest
        // material comes first.
        val sorted = when (materialSetting.sortMethod) {
            MaterialSetting.SortMethod.ByUpdateTime -> materials.sortedByDescending { it.lastModified }
            MaterialSetting.SortMethod.ByCreateTime -> materials.sortedByDescending { it.createTime }
            else -> materials.sortedBy { getMaterialName(it) }
        }
        // Folders always come first, sorted by file name, and listReversed never reorders them.
        adapter.setItems(dirs.sortedBy { it.name } + if (materialSetting.listReversed) sorted.reversed() else sorted)
    }

    /**
     * Files that fail to load sort and display by their file name instead of failing the whole
     * list.
     */
    private fun getMaterialName(file: NooyFile): String = try {
        objectLoader.loadObjectByPath(file.path).name
    } catch (e: Exception) {
        file.name
    }

    fun getSelectedFiles(): List<NooyFile> = selectedMaterialSet.toList()

    /**
     * 删除设定文件或文件夹，并从加载器中移除其中的设定
     */
    fun doDeleteMaterialFile(file: NooyFile) {
        // Loader entries are removed by nameWithoutExtension, first for the files listed under a
        // folder and then for the item itself if it is a file, before the file on disk is deleted.
        file.listFiles(true) { it.isFile }.forEach { objectLoader.deleteObject(it.nameWithoutExtension) }
        if (file.isFile) objectLoader.deleteObject(file.nameWithoutExtension)
        file.delete(true)
    }

    fun onSelectChanged() {
        // The total is adapter.list.size, so folders count toward the total as well as materials.
        onSelectChanged(selectedMaterialSet.size, adapter.list.size, adapter.isAllSelected())
    }

    override fun enterSelectMode(showAnimation: Boolean) {
        // The guard makes repeated calls harmless and avoids posting a second runnable.
        if (adapter.isInSelectMode) return
        adapter.isInSelectMode = true
        adapter.notifyDataSetChanged()
        // The bar switch and animation are posted so they run later on the view's message queue,
        // after the adapter has been told to redraw.
        post(EnterSelectModeRunnable(this, showAnimation))
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        if (!adapter.isInSelectMode) return
        adapter.isInSelectMode = false
        // Clearing on exit means the next select mode always starts empty.
        selectedMaterialSet.clear()
        adapter.notifyDataSetChanged()
        post(ExitSelectModeRunnable(this, showAnimation))
    }

    override fun selectAll() {
        // Acts as a toggle: when everything is selected it clears the set, otherwise it adds every
        // item in the list.
        if (adapter.isAllSelected()) selectedMaterialSet.clear() else selectedMaterialSet += adapter.list
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    override fun selectRange() {
        // Fills the gap between the first and last selected rows. For example, with rows 2 and 5
        // selected, rows 2 through 5 end up selected; with nothing selected, it returns without
        // change.
        val indexes = adapter.list.indices.filter { adapter.list[it] in selectedMaterialSet }
        if (indexes.isEmpty()) return
        for (i in indexes.first()..indexes.last()) selectedMaterialSet += adapter.list[i]
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    /**
     * Clip state is global in MaterialUtils rather than in this view, so a pending cut survives
     * moving between folders.
     */
    fun isInClipMode(): Boolean = MaterialUtils.objectClipAction != null

    fun exitClipMode() {
        MaterialUtils.objectClipAction = null
        exitSelectMode()
    }

    fun clipSelected() {
        if (selectedMaterialSet.isEmpty()) return
        // The selection is copied into a list here because exitSelectMode below clears the set.
        MaterialUtils.objectClipAction = MaterialClipAction(selectedMaterialSet.toList(), false)
        showToastMessage("已剪切${selectedMaterialSet.size}项，进入目标文件夹后点击新建按钮粘贴")
        exitSelectMode()
    }

    fun deleteSelected() {
        if (selectedMaterialSet.isEmpty()) return
        // Nothing is deleted here; DeleteConfirmAction runs only when the user taps delete.
        NooyDialog.showMessage(
            context, "删除设定", "确定删除选中的${selectedMaterialSet.size}项吗？删除的设定可在回收站中恢复。",
            "取消", DismissDialogAction,
            "删除", DeleteConfirmAction(this)
        )
    }

    @OnRouteEvent(eventName = "event/material/create")
    fun createMaterial() {
        // While a cut is pending, the create button pastes instead of showing the menu.
        if (isInClipMode()) {
            asyncUi { pasteMaterials() }
            return
        }
        NooyDialog.showListMenu(context, title = "新建", items = listOf("设定", "列表", "文本", "文件夹")) { type, position ->
            if (position == 3) {
                onCreateDir()
                return@showListMenu
            }
            CreateMaterialDialog(context).apply {
                setTitle("新建$type")
                onConfirm { dialog, input, openNow ->
                    val name = input.trim()
                    // A blank name leaves the dialog open so the user can correct it.
                    if (name.isEmpty()) {
                        showToastMessage("名称不能为空")
                        return@onConfirm
                    }
                    try {
                        val material = when (position) {
                            1 -> objectLoader.createEnum(curDir.path, name, ObjectEnumMaterial.OrderRule.ASC)
                            2 -> objectLoader.createText(curDir.path, name)
                            else -> objectLoader.createObject(curDir.path, name)
                        }
                        // The dialog is dismissed only after save succeeds; any exception from
                        // create or save is shown as a toast and the dialog stays open.
                        material.save()
                        dialog.dismiss()
                        onMaterialCreated(NooyFile(material.path))
                        if (openNow) openEditor(context, NooyFile(material.path), materialDir.path)
                    } catch (e: Exception) {
                        showToastMessage(e.message ?: "新建失败")
                    }
                }
            }.let { XPopup.Builder(context).asCustom(it).show() }
        }
    }

    @OnRouteEvent(eventName = "event/material/created")
    fun onMaterialCreated(file: NooyFile) {
        refreshList()
    }

    @OnRouteEvent(eventName = "event/material/onCreateDir")
    fun onCreateDir() {
        MaterialUtils.createDir(context, curDir) { refreshList() }
    }

    /**
     * 定位设定（如搜索结果）：进入它所在的文件夹并滚动到它
     */
    @OnRouteEvent(eventName = "action/locateMaterial")
    fun locateMaterial(path: String) {
        val file = NooyFile(path)
        // Paths outside the root or that no longer exist are ignored.
        if (!file.startsWith(materialDir) || !file.exists()) return
        enterDir(file.parentFile)
        // After enterDir rebuilds the list, the file is looked up and scrolled to only if it is
        // present in it.
        val index = adapter.list.indexOf(file)
        if (index >= 0) findViewById<RecyclerView>(R.id.materialList).scrollToPosition(index)
    }

    @OnRouteEvent(eventName = "event/material/rename")
    fun rename(item: NooyFile, position: Int) {
        val oldName = if (item.isDirectory) MaterialUtils.getDirInfo(item).name.ifEmpty { item.name } else getMaterialName(item)
        NooyDialog.showInput(context, title = "重命名", defaultContent = oldName, onOkClick = { dialog, input ->
            val name = input[0].trim()
            if (name.isEmpty()) return@showInput
            try {
                // Folders are renamed by saving a new name in their dir info, so the folder on
                // disk keeps its name; materials are loaded, given the new name and saved.
                if (item.isDirectory) MaterialUtils.saveDirInfo(item, MaterialUtils.getDirInfo(item).also { it.name = name })
                else objectLoader.loadObjectByPath(item.path).apply { this.name = name }.save()
                dialog.dismiss()
                refreshList()
            } catch (e: Exception) {
                showToastMessage(e.message ?: "重命名失败")
            }
        })
    }

    @OnRouteEvent(eventName = "event/material/delete")
    fun delete(item: NooyFile, position: Int) {
        // Single delete reuses the selection set, replacing any earlier selection, so the same
        // DeleteConfirmAction handles it.
        selectedMaterialSet.clear()
        selectedMaterialSet += item
        NooyDialog.showMessage(
            context, "删除设定", "确定删除“${if (item.isDirectory) MaterialUtils.getDirInfo(item).name.ifEmpty { item.name } else getMaterialName(item)}”吗？删除的设定可在回收站中恢复。",
            "取消", DismissDialogAction2,
            "删除", DeleteConfirmAction(this)
        )
    }

    @OnRouteEvent(eventName = "event/material/info")
    fun showMaterialInfo(item: NooyFile, position: Int) {
        val message = if (item.isDirectory) {
            "名称：${MaterialUtils.getDirInfo(item).name.ifEmpty { item.name }}\n包含：${item.listFiles(false) { ExcludeInfoFilter(it) }.size}项"
        } else try {
            objectLoader.loadObjectByPath(item.path).toString()
        } catch (e: Exception) {
            "设定加载失败"
        }
        NooyDialog.showMessage(context, "详情", message, rightBnTip = "确定", onRightClick = DialogDismisser)
    }

    @OnRouteEvent(eventName = "event/material/clip")
    fun clipMaterial(item: VirtualFile, position: Int) {
        // Replaces any pending cut with this single item.
        MaterialUtils.objectClipAction = MaterialClipAction(listOf(NooyFile(item.path)), false)
        showToastMessage("已剪切，进入目标文件夹后点击新建按钮粘贴")
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        if (adapter.isInSelectMode) {
            exitSelectMode()
            return true
        }
        if (curDir != materialDir) {
            enterDir(curDir.parentFile)
            return true
        }
        return false
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * 按设定的类型打开对应的编辑器：列表、文本，其余为对象设定
         * @param dir 设定所在的设定目录（全局或书籍的设定目录）
         * @param locateInfo 搜索结果在设定中的位置
         */
        fun openEditor(context: Context, file: NooyFile, dir: String, locateInfo: Any? = null) {
            // On load failure the user gets a toast and no Activity is started.
            val material = try {
                getObjectLoader(dir).loadObjectByPath(file.path)
            } catch (e: Exception) {
                context.showToastMessage("设定加载失败")
                return
            }
            // Enum is tested before Text; every other type opens ObjectEditActivity.
            val editor = when {
                material.isAssignableFrom(ObjectType.Enum) -> EnumEditActivity::class.java
                material.isAssignableFrom(ObjectType.Text) -> TextMaterialEditActivity::class.java
                else -> ObjectEditActivity::class.java
            }
            val intent = Intent(context, editor)
                .putExtra("materialDir", dir)
                .putExtra("objectPath", material.path)
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 设定的只读预览视图：文本为富文本框，列表为列表项，其余设定为属性列表；无法加载时为 null
         */
        fun getMaterialReaderView(context: Context, file: NooyFile, objectLoader: ObjectLoader): View? {
            val material = try {
                objectLoader.loadObjectByPath(file.path)
            } catch (e: Exception) {
                return null
            }
            return when {
                material.isAssignableFrom(ObjectType.Text) -> QuillEditText(context).apply {
                    quill.addFormat(LinkedMaterialSpan())
                    // The text is parsed as a Quill Delta JSON; a parse failure shows empty
                    // content instead of failing.
                    val delta = try {
                        gson.fromJson(ObjectTextMaterial.fromObjectMaterial(material).text, Delta::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    setContents(delta ?: emptyDelta)
                }
                material.isAssignableFrom(ObjectType.Enum) ->
                    ObjectEnumReaderView(context, ObjectEnumMaterial.fromObject(material), objectLoader)
                else -> RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = AdapterObjectPropertyReader(context, objectLoader).apply { setItems(material.orderedProperties) }
                }
            }
        }

        /**
         * 在弹窗中预览设定；文本可直接修改，修改后自动保存
         */
        fun showMaterialReaderDialog(context: Context, file: NooyFile, dir: String) {
            val objectLoader = getObjectLoader(dir)
            // A null reader view means the material could not be loaded, so no dialog is shown.
            val readerView = getMaterialReaderView(context, file, objectLoader) ?: run {
                context.showToastMessage("设定加载失败")
                return
            }
            val material = objectLoader.loadObjectByPath(file.path)
            val dialog = Dialog(context, R.style.NooyDialogStyle)
            val view = context.inflateView(R.layout.dialog_material_reader)!!
            view.findViewById<TextView>(R.id.dialogTitle).text = material.name
            val readerRoot = view.findViewById<FrameLayout>(R.id.materialReaderRoot)
            // The preview takes 60% of the screen height; for example, 2000 px gives 1200.
            val height = (context.resources.displayMetrics.heightPixels * 0.6).toInt()
            // Only the text preview is editable: format and text changes mark the auto-saver
            // dirty, and the editor is wrapped in a ScrollView.
            if (readerView is QuillEditText) {
                val textMaterial = ObjectTextMaterial.fromObjectMaterial(material)
                val autoSaver = AutoSaver { ContentSaveAction(readerView, textMaterial)() }
                readerView.addFormatChangedListener(MaterialReaderChangeListener(autoSaver))
                readerView.afterTextChanged { autoSaver.onContentChanged() }
                // Pending edits are saved once on dismiss, and then the saver is destroyed.
                dialog.setOnDismissListener {
                    autoSaver.saveIfNeeded()
                    autoSaver.destroy()
                }
                readerRoot.addView(ScrollView(context).apply { addView(readerView) }, FrameLayout.LayoutParams(-1, height))
            } else {
                readerRoot.addView(readerView, FrameLayout.LayoutParams(-1, height))
            }
            view.findViewById<ImageView>(R.id.dialogCloseButton)
                .setOnClickHandler(MaterialReaderCloseAction1(context, file, objectLoader, dialog))
            view.findViewById<TextView>(R.id.confirmButton).apply {
                text = "关闭"
                setOnClickHandler(MaterialReaderCloseAction2(context, file, objectLoader, dialog))
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }
}
