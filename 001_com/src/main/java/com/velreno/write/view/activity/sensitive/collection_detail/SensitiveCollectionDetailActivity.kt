/*
 * Shows one word collection, chosen by the collectionId extra, and lets the user act on its words.
 * TabItemActivity sets the layout and list first. onCreate then wires the toolbar and tool-group
 * items, the select bar, the common switch and the adapter's clicks to small handler objects that
 * call back into the public methods here. A long press enters select mode. After that, delete,
 * moveTo and export each work on a copy of adapter.selectedSet taken before select mode is left.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import app.view.setOnClickHandler
import com.suke.widget.SwitchButton
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.sensitive.collection_list.ImportSensitiveWordLambda
import com.velreno.write.view.activity.sensitive.collection_list.SensitiveCollectionListViewModel
import com.velreno.write.view.activity.sensitive.collection_list.TabItemActivity
import com.velreno.write.view.activity.sensitive.collection_list.TextFileFilter
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import java.io.File

/**
 * 敏感词集详情：词的增删改、导入导出、移动到其它词集，设为通用词集，删除词集。
 * 由 extra collectionId 指定词集。
 */
class SensitiveCollectionDetailActivity :
    TabItemActivity<SensitiveWordAdapter, SensitiveCollectionDetailViewModel>(R.layout.activity_sensitive_collection_detail) {

    override val adapter by lazy { SensitiveWordAdapter(this) }

    /**
     * Created on first access through ViewModelLazy, with its store and factory supplied by the
     * two producer objects.
     */
    override val viewModel: SensitiveCollectionDetailViewModel by ViewModelLazy(
        SensitiveCollectionDetailViewModel::class, StoreProducer2(this), FactoryProducer1(this)
    )

    /**
     * A second view model, of the collection list's type, obtained the same way with its own
     * producers.
     */
    val collectionListViewModel: SensitiveCollectionListViewModel by ViewModelLazy(
        SensitiveCollectionListViewModel::class, StoreProducer4(this), FactoryProducer3(this)
    )

    /**
     * Read from the view model on each access, so it always follows whatever onCreate stored
     * there.
     */
    val collectionId: Long
        get() = viewModel.collectionId

    /**
     * Looked up again on every access, so it is valid only after TabItemActivity.onCreate has set
     * the layout.
     */
    private val selectBarView get() = findViewById<SelectBarView>(R.id.selectBarView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; if the extra is missing, -1 is stored.
        viewModel.collectionId = intent.getLongExtra("collectionId", -1)
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        // Each provider is constructed with this activity and invoked at once to produce its item.
        toolbar.setToolItems(listOf(AddToolItemProvider(this)(), ImportToolItemProvider(this)(), ExportToolItem(this)()))
        findViewById<ToolGroup>(R.id.toolGroup).setItems(
            listOf(DeleteToolItemProvider(this)(), MoveToToolItemProvider(this)(), ExportToolItemProvider(this)())
        )
        // Cancel leaves select mode; select all marks every listed word and refreshes the count
        // label.
        selectBarView.onCancelSelectClick = { exitSelectMode() }
        selectBarView.onSelectAllClick = {
            adapter.selectAll()
            onSelectChanged()
        }
        val commonSwitch = findViewById<SwitchButton>(R.id.commonSwitch)
        // A null collection clears the title and leaves the switch as it was.
        viewModel.collection.observe(this) {
            toolbar.setTitle(it?.name ?: "")
            if (it != null) commonSwitch.isChecked = it.isCommon
        }
        commonSwitch.setOnCheckedChangeListener(CollectionCheckedListener(this))
        findViewById<TextView>(R.id.deleteCollectionTv).setOnClickHandler(OnDeleteClick(this))
        adapter.onItemClick(ItemClickHandler(this))
        // Only a long press outside select mode starts it: the pressed word is selected, the count
        // is updated and enterSelectModeDelayed is scheduled through asyncUi. The lambda returns
        // true in both branches.
        adapter.onItemLongClick { _, _, position ->
            if (!adapter.isInSelectMode()) {
                adapter.setInSelectMode(true)
                adapter.toggleItemSelectStatus(position)
                onSelectChanged()
                asyncUi { enterSelectModeDelayed() }
            }
            true
        }
        // Each emitted word list replaces the adapter's items.
        viewModel.wordList.observe(this) { adapter.setItems(it) }
    }

    override fun onBackPressed() {
        // In select mode, back only leaves select mode. This includes the toolbar's navigate
        // button, which TabItemActivity routes here.
        if (adapter.isInSelectMode()) exitSelectMode() else super.onBackPressed()
    }

    fun onSelectChanged() {
        // For example, three selected words show 已选择3项.
        selectBarView.selectionInfo = "已选择${adapter.selectedSet.size}项"
    }

    private fun exitSelectMode() {
        asyncUi { exitSelectModeDelayed() }
    }

    fun add() {
        NooyDialog.showInput(this, "新增敏感词", hint = "敏感词，不超过6个字", onOkClick = AddWordHandler(this))
    }

    fun import() {
        // The chooser starts at external storage. It opens at the folder saved under
        // lastChooseSensitiveDir instead when the dialog accepts it as an existing folder below
        // that root.
        val root = NooyFile(Environment.getExternalStorageDirectory().absolutePath, false)
        val lastDir = PreferenceManager.getDefaultSharedPreferences(this).getString("lastChooseSensitiveDir", null)
        NooyFileChooserDialog(
            this, root, filter = TextFileFilter, title = "选择敏感词文件(.txt)", multiSelect = true,
            initDir = lastDir?.let { NooyFile(it, false) }
        ).apply {
            // Inside apply, this is the chooser dialog, so the import lambda receives the dialog,
            // the activity and an ImportWordsHandler.
            onFileChooseComplete(ImportSensitiveWordLambda(this, this@SensitiveCollectionDetailActivity, ImportWordsHandler(this@SensitiveCollectionDetailActivity)))
        }.show()
    }

    fun delete() {
        // The copy keeps the set passed to DeleteConfirmAction independent of later changes to
        // adapter.selectedSet. With nothing selected, no dialog opens.
        val selected = HashSet<SensitiveWord>(adapter.selectedSet)
        if (selected.isEmpty()) return
        NooyDialog.showMessage(
            this, "删除敏感词", "您确定要删除选中的${selected.size}个敏感词吗？",
            "取消", DismissDialogAction, "删除", DeleteConfirmAction(this, selected)
        )
        // Select mode is left as soon as the dialog is shown, before the user answers; the copied
        // set keeps the words for the confirm action.
        exitSelectMode()
    }

    fun moveTo() {
        val selected = HashSet<SensitiveWord>(adapter.selectedSet)
        if (selected.isEmpty()) return
        asyncUi { moveToCollection(selected, this) }
    }

    internal suspend fun moveToSelectedCollection(callback: MoveToCollectionSelectCallback, itemPosition: Int) {
        // The snapshot is taken before exitSelectMode. The words then go to the collection at
        // itemPosition in callback.list.
        val selected = HashSet<SensitiveWord>(adapter.selectedSet)
        exitSelectMode()
        moveWordsToCollectionAndNotify(this, callback.list, itemPosition, selected)
    }

    fun export() {
        val selected = HashSet<SensitiveWord>(adapter.selectedSet)
        if (selected.isEmpty()) return
        // Select mode is left before the export starts, and the export runs through asyncUi with
        // the copied set.
        exitSelectMode()
        asyncUi { ExportSelectedAction(this@SensitiveCollectionDetailActivity, selected).run() }
    }

    fun exportAll() {
        // Exports the whole collection without looking at the selection.
        asyncUi { ExportAllAction(this@SensitiveCollectionDetailActivity).run() }
    }

    fun writeSelectedWords(selected: HashSet<SensitiveWord>, aimFile: File) {
        // Delegates to writeSensitiveWords with the given words and target file.
        writeSensitiveWords(selected, aimFile)
    }
}
