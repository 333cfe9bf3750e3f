/*
 * Shows the sensitive word collections in a list and lets the user create, import, delete, export,
 * merge and rename them. The view model's collectionList feeds the adapter, and onRestart reloads
 * it after the user comes back from another screen. A long press turns on select mode. Each change
 * to the selection goes through onSelectChanged, which updates the select bar text and enables or
 * disables the merge and rename tools. Each bulk action copies the selection before it calls
 * exitSelectMode, so later work keeps its own set.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModelLazy
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.sensitive.collection_detail.SensitiveCollectionDetailActivity
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import app.context.loadDrawable
import app.context.showToastMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensitiveCollectionListActivity :
    TabItemActivity<SensitiveCollectionAdapter, SensitiveCollectionListViewModel>(sensitiveCollectionLayout) {

    /**
     * Created on first use, so `this` is a fully built activity by the time the adapter gets it.
     */
    override val adapter by lazy { SensitiveCollectionAdapter(this) }

    override val viewModel: SensitiveCollectionListViewModel by ViewModelLazy(
        SensitiveCollectionListViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactory(this)
    )

    /**
     * Calls findViewById on every access instead of caching the view, so it only works after
     * setContentView has run.
     */
    private val selectBarView get() = findViewById<SelectBarView>(R.id.selectBarView)

    /**
     * Whether this tool is enabled is set only in onSelectChanged, which enables it once two or
     * more collections are selected.
     */
    private val mergeItem by lazy {
        ToolItem("合并", loadDrawable(R.drawable.ic_merge)) {
            merge()
        }
    }

    private val renameItem by lazy {
        ToolItem("重命名", loadDrawable(R.drawable.ic_edit)) {
            rename()
        }
    }

    // Merges the selected collections into the one picked at itemPosition.
    private fun SensitiveCollectionListActivity.mergeSelected(
        itemString: String,
        itemPosition: Int,
        selected: ArrayList<SensitiveWordCollection>
    ) {
        asyncUi {
            // The menu is built from selected.map in list order, so the picked position points
            // back to the same collection in selected.
            val collection = selected[itemPosition]
            viewModel.mergeCollection(selected, collection)
            showToastMessage("合并完成!")
            Router.dispatchEvent("event/onSensitiveCollectionSettingChanged")
        }
    }

    // Renames the collection unless another collection already uses the new name.
    private fun SensitiveCollectionListActivity.onRename(
        dialog: Dialog,
        strings: Array<String>,
        selected: SensitiveWordCollection
    ) {
        // Only the first input field is read, and an empty name keeps the dialog open so the user
        // can retry.
        val newName = strings[0]
        if (newName.isEmpty()) {
            showToastMessage("名称不能为空")
            return
        }
        dialog.dismiss()
        asyncUi {
            val existedCollection = withContext(Dispatchers.IO) {
                viewModel.getCollectionByName(newName)
            }
            // A match with the same id is the collection being renamed, so keeping the current
            // name still counts as a rename.
            if (existedCollection != null && existedCollection.id != selected.id) {
                showToastMessage("已有该名称的敏感词集存在")
            } else {
                withContext(Dispatchers.IO) {
                    viewModel.renameCollection(selected, newName)
                }
                showToastMessage("重命名完成")
                // Redraws the rows so the new name shows, since renameCollection is not seen to
                // update collectionList.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setTitle("敏感词管理")
            setToolItems(listOf(NewToolItemProvider(this@SensitiveCollectionListActivity)(), ImportToolItemProvider(this@SensitiveCollectionListActivity)()))
        }
        findViewById<ToolGroup>(R.id.toolGroup).setItems(
            listOf(DeleteToolItemFactory(this)(), ExportToolItemProvider(this)(), mergeItem, renameItem)
        )
        // Tapping cancel on the select bar leaves select mode the same way the back button does.
        selectBarView.onCancelSelectClick = { exitSelectMode() }
        selectBarView.onSelectAllClick = {
            adapter.selectAll()
            onSelectChanged()
        }
        // Each new list replaces the adapter's items while the activity's lifecycle is active.
        viewModel.collectionList.observe(this) { adapter.setItems(it) }
        // In select mode a tap toggles that row. Otherwise it opens the detail screen, passing the
        // collection id under the key "collectionId".
        adapter.onItemClick { _, item, position ->
            if (adapter.isInSelectMode()) {
                adapter.toggleItemSelectStatus(position)
                onSelectChanged()
            } else {
                startActivity(SensitiveCollectionDetailActivity::class.java, "collectionId" to item.id)
            }
        }
        // A long press only enters select mode and selects the pressed row. Returning true
        // consumes the press in both cases, so a long press during select mode does nothing.
        adapter.onItemLongClick { _, _, position ->
            if (!adapter.isInSelectMode()) {
                adapter.setInSelectMode(true)
                adapter.toggleItemSelectStatus(position)
                onSelectChanged()
                asyncUi { EnterSelectModeTask(this@SensitiveCollectionListActivity).execute() }
            }
            true
        }
    }

    /**
     * Reloads the list because collections may have changed on the detail screen opened from this
     * list.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.loadSensitiveCollectionList()
    }

    override fun onBackPressed() {
        if (adapter.isInSelectMode()) exitSelectMode() else super.onBackPressed()
    }

    /**
     * For example, one selected item enables rename and disables merge. Two items enable merge and
     * disable rename. Zero items disable both.
     */
    fun onSelectChanged() {
        val count = adapter.selectedSet.size
        selectBarView.selectionInfo = "已选择${count}项"
        mergeItem.isDisabled = count < 2
        renameItem.isDisabled = count != 1
    }

    fun exitSelectMode() {
        asyncUi { ExitSelectModeTask(this@SensitiveCollectionListActivity).execute() }
    }

    fun createSensitiveCollection(name: String = "", callback: (SensitiveWordCollection) -> Unit = EmptyCollectionCallback) {
        NooyDialog.showInput(
            this, "新建敏感词集", hint = "敏感词集名称", defaultContent = name,
            onOkClick = CreateCollectionHandler(this, callback)
        )
    }

    fun importSensitiveWord() {
        // Browsing starts at external storage, and the chooser opens in the last used folder when
        // one is saved under "lastChooseSensitiveDir".
        val root = NooyFile(Environment.getExternalStorageDirectory().absolutePath, false)
        val lastDir = PreferenceManager.getDefaultSharedPreferences(this).getString("lastChooseSensitiveDir", null)
        NooyFileChooserDialog(
            this, root, filter = TextFileFilter, title = "选择敏感词文件(.txt)", multiSelect = true,
            initDir = lastDir?.let { NooyFile(it, false) }
        ).apply {
            onFileChooseComplete(ImportSensitiveWordLambda(this, this@SensitiveCollectionListActivity, ImportSensitiveWordAction(this@SensitiveCollectionListActivity)))
        }.show()
    }

    fun delete() {
        // The selection is copied because exitSelectMode, called below, ends the adapter's
        // selection while the dialog is still open.
        val selected = HashSet(adapter.selectedSet)
        // With nothing selected, no dialog appears and select mode stays on.
        if (selected.isEmpty()) return
        NooyDialog.showMessage(
            this, "删除敏感词集", "您确定要删除选中的${selected.size}个敏感词集吗？词集中的敏感词也会一并删除",
            "取消", DismissDialog, "删除", DeleteConfirmAction(this, selected)
        )
        // Select mode ends as soon as the dialog shows, whether the user confirms or cancels.
        exitSelectMode()
    }

    fun export() {
        val selected = HashSet(adapter.selectedSet)
        exitSelectMode()
        asyncUi { exportSelectedCollections(this@SensitiveCollectionListActivity, selected) }
    }

    fun merge() {
        val selected = ArrayList(adapter.selectedSet)
        // Fewer than two collections cannot be merged, so the method returns without showing the
        // menu or leaving select mode.
        if (selected.size < 2) return
        NooyDialog.showListMenu(this, "合并到", items = selected.map { it.name }) { itemString, itemPosition ->
            mergeSelected(itemString, itemPosition, selected)
        }
        exitSelectMode()
    }

    fun rename() {
        // singleOrNull gives null for zero or several selected items, so rename needs exactly one.
        val selected = adapter.selectedSet.singleOrNull() ?: return
        NooyDialog.showInput(
            this, "重命名", hint = "敏感词集名称", defaultContent = selected.name,
            onOkClick = { dialog, strings -> onRename(dialog, strings, selected) }
        )
        exitSelectMode()
    }

    companion object {
        /**
         * Matches a run of one or more whitespace characters, ASCII or full-width commas, the
         * ideographic comma, ASCII or full-width semicolons, or pipes.
         */
        private val WORD_SEPARATOR = "[\\s,，、;；|]+".toRegex()

        /** 按空白、换行与常见分隔符拆分出敏感词 */
        fun splitWords(text: String): List<String> = text.split(WORD_SEPARATOR).map { it.trim() }.filter { it.isNotEmpty() }
    }
}
