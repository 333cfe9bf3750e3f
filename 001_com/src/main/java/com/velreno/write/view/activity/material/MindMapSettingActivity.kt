/*
 * Builds the mind map settings screen: one list row picks what the Enter key does while a topic is
 * edited, and two sortable grids hold the main toolbar and split-window toolbar tool slots. Both
 * grids read MindMapSetting once in onCreate and then only change their adapters; any pick, clear
 * or move sets functionHasEdit. onPause copies the grid contents back into the shared setting,
 * saves it, and sends a router event. initToolGridView must run before initToolGridData so that
 * the listeners and layout managers are in place before items arrive.
 */
package com.velreno.write.view.activity.material

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.FunctionTypeSelectDialog
import com.velreno.write.view.material.mind_map.MindMapEnterKeyAction
import com.velreno.write.view.material.mind_map.MindMapSetting
import com.velreno.write.view.material.mind_map.MindMapToolManager
import com.velreno.write.view.toolbar.SimpleToolbar
import androidx.core.graphics.ColorUtils
import app.view.loadDrawableByName
import app.view.showToastMessage
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources
import app.context.loadDrawable

class MindMapSettingActivity : BaseActivity() {
    private val adapterCommonSetting by lazy {
        AdapterSetting(this)
    }
    private val adapterToolbarSetting by lazy {
        AdapterSetting(this)
    }
    private val adapterToolbarGrid by lazy {
        AdapterToolGridEdit(this)
    }
    private val adapterSplitWindowToolbarGrid by lazy {
        AdapterToolGridEdit(this)
    }
    /**
     * Set by any slot pick, clear or accepted move; read in onPause to decide whether to persist.
     */
    private var functionHasEdit = false
    /**
     * Shared settings object: its fields are read to fill the UI and mutated then saved on change.
     */
    private val setting = MindMapSetting.getInstance()
    private fun initSettings() {
        val padding = dip(16)
        adapterCommonSetting.horizontalPadding = padding
        adapterToolbarSetting.horizontalPadding = padding
        buildSettings {
            text("编辑主题内容时回车键功能") {
                // Local extension that re-derives the row label from the current enterKeyAction,
                // so it can run once at build time and again after each choice.
                fun TextSettingEntity.refreshValue() {
                    this.value =
                        if (setting.enterKeyAction == MindMapEnterKeyAction.NewLine) "换行" else "新建主题"
                }
                refreshValue()
                rightIcon = this@MindMapSettingActivity.loadDrawable(R.drawable.ic_right)
                onClick {
                    NooyDialog.showListMenu(this@MindMapSettingActivity, "回车键功能", items = listOf("换行", "新建主题")) { _, i ->
                        setting.enterKeyAction = MindMapEnterKeyAction.values()[i]
                        setting.save()
                        refreshValue()
                    }
                }
            }
        }.buildIn(adapterCommonSetting)
    }

    private fun initToolGridData() {
        // Main grid holds 17 entries: a fixed menu entry at index 0, then 16 slots filled from up
        // to 15 stored codes; unmatched positions and codes missing from functionMap become null.
        // For example, 3 stored codes give menu, 3 functions and 13 nulls.
        val toolbarSlots = setting.tools.take(15).run {
            val mutableList = mutableListOf<NooyFunction?>()
            mutableList.add(NooyFunction("菜单", "ic_drawer"))
            for (i in 0..15) {
                if (i in indices) {
                    mutableList.add(MindMapToolManager.functionMap[get(i)])
                } else {
                    mutableList.add(null)
                }
            }
            mutableList
        }
        adapterToolbarGrid.setItems(toolbarSlots)
        // Stored split-window codes are right-aligned into 8 slots via the offset 8 - size. With 3
        // codes the offset is 5, so slots 0–4 are null and slots 5–7 hold codes 0–2.
        val splitWindowSlots = setting.splitWindowTools.take(8).run {
            val mutableList = mutableListOf<NooyFunction?>()
            for (i in 0..7) {
                if (i - (8 - setting.splitWindowTools.size) in indices) {
                    mutableList.add(MindMapToolManager.functionMap[get(i - (8 - setting.splitWindowTools.size))])
                } else {
                    mutableList.add(null)
                }
            }
            mutableList
        }
        adapterSplitWindowToolbarGrid.setItems(splitWindowSlots)
    }

    private fun initToolGridView(rv: SortableRecyclerView, edit: AdapterToolGridEdit) {
        rv.run {
            layoutManager = object : LinearLayoutManager(this@MindMapSettingActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            setAdapterSortable(edit)
            // Eight columns with reverseLayout true, so the first row (holding the menu entry at
            // position 0) is laid out at the bottom.
            layoutManager = object : GridLayoutManager(this@MindMapSettingActivity, 8, RecyclerView.VERTICAL, true) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Refuses any move onto position 0, keeping the menu slot fixed; only accepted moves
            // mark the settings as edited.
            onMove { _, _, target ->
                (target.adapterPosition != 0).also { if (it) functionHasEdit = true }
            }
            itemAnimator = null
        }
        // The menu entry ignores taps; any other slot opens a picker and replaces that slot with
        // the chosen function.
        edit.onItemClick { _, function, index ->
            if (function?.title == "菜单") {

            } else {
                //选择新的功能
                val categorizedFunctions = mutableListOf<NooyFunction>()
                val functionMap = MindMapToolManager.functionMap
                // Picker lists node tools, then other tools, then extra tools; codes without an
                // entry in functionMap are dropped.
                val nodeTools = MindMapToolManager.NODE_ITEMS.mapNotNull { functionMap[it] }
                categorizedFunctions += nodeTools
                val otherTools = MindMapToolManager.OTHER_ITEMS.mapNotNull { functionMap[it] }
                categorizedFunctions += otherTools
                val extraTools = MindMapToolManager.EXTRA_ITEMS.mapNotNull { functionMap[it] }
                categorizedFunctions += extraTools
                val dialog = FunctionTypeSelectDialog(this, categorizedFunctions)
                dialog.show()
                dialog.setOnFunctionSelected { item: NooyFunction, _: Int ->
                    dialog.dismiss()
                    edit.set(index, item)
                    functionHasEdit = true
                }
            }
        }
    }

    private fun refreshGridHeight() {
        findViewById<SortableRecyclerView>(R.id.toolbarSettingGrid).apply {
            layoutParams = layoutParams.also {
                // Height is 36dp per row, so a toolRowCount of 2 gives 72dp; only the main toolbar
                // grid is resized.
                it.height = this@MindMapSettingActivity.dip(36) * setting.toolRowCount
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mindmap_setting)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("思维导图设置")
        findViewById<RecyclerView>(R.id.commonSettingList).run {
            // Vertical scrolling is disabled on each list, so they do not scroll on their own.
            layoutManager = object : LinearLayoutManager(this@MindMapSettingActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = adapterCommonSetting
        }
        findViewById<RecyclerView>(R.id.toolbarSettingList).run {
            layoutManager = object : LinearLayoutManager(this@MindMapSettingActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = adapterToolbarSetting
        }
        val grid = findViewById<SortableRecyclerView>(R.id.toolbarSettingGrid)
        initToolGridView(grid, adapterToolbarGrid)
        val splitWindowGrid = findViewById<SortableRecyclerView>(R.id.splitWindowToolbarSettingGrid)
        initToolGridView(splitWindowGrid, adapterSplitWindowToolbarGrid)
        initSettings()
        // Data is loaded only after both grids have their listeners and layout managers.
        initToolGridData()
        refreshGridHeight()
    }

    override fun onPause() {
        super.onPause()
        // Settings are written and the change event is sent only when a slot was picked,
        // cleared or moved.
        if (functionHasEdit) {
            setting.tools.clear()
            // takeLast(size - 1) drops the menu entry at index 0, and mapNotNull removes empty
            // slots, so gaps are not kept: [menu, A, null, B] is stored as [A, B].
            setting.tools.addAll(adapterToolbarGrid.list.takeLast(adapterToolbarGrid.list.size - 1).mapNotNull { it?.funCode })
            setting.splitWindowTools.clear()
            // Stored without gaps; initToolGridData right-aligns them again on the next load.
            setting.splitWindowTools.addAll(adapterSplitWindowToolbarGrid.list.mapNotNull { it?.funCode })
            setting.save()
            // Sent after save(), so listeners that reload MindMapSetting see the new lists.
            Router.dispatchEvent("event/onMindMapToolsChanged")
        }
    }

    /**
     * Grid adapter whose slots may be null (empty) and whose position 0 cannot be dragged or
     * swiped.
     */
    inner class AdapterToolGridEdit(context: Context) : SortableRecyclerView.SortableAdapter<NooyFunction?>(context) {

        override fun isItemDragAble(position: Int): Boolean {
            return position != 0
        }

        override fun isItemSwipeAble(position: Int): Boolean {
            return position != 0
        }

        override fun getView(viewType: Int): Any {
            return R.layout.item_tool_item_edit_grid
        }

        override fun View.onItemInflate(position: Int, item: NooyFunction?, viewHolder: DLRecyclerAdapter.DLViewHolder) {
            val closeIv = findViewById<AppCompatImageView>(R.id.closeIv)

            // Clearing a slot writes null into the adapter and flags the edit, so onPause will
            // persist the change.
            closeIv.setOnClickListener {
                set(viewHolder.adapterPosition, null)
                onItemInflate(viewHolder.adapterPosition, item, viewHolder)
                functionHasEdit = true
            }
            // Empty slots show the add icon tinted with mainTextColor at alpha 100 of 255; filled
            // slots use the function's icon tinted fully.
            if (item == null) {
                findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_tool_item_edit_add)
                findViewById<AppCompatImageView>(R.id.iconIv).setColorFilter(ColorUtils.setAlphaComponent(SkinCompatResources.getColor(context, R.color.mainTextColor), 100))
            } else {
                findViewById<AppCompatImageView>(R.id.iconIv).setImageDrawable(loadDrawableByName(item.icon))
                findViewById<AppCompatImageView>(R.id.iconIv).setColorFilter(SkinCompatResources.getColor(context, R.color.mainTextColor))
            }
            // The close button is hidden for empty slots and the menu entry.
            closeIv.isGone = item == null || item.title == "菜单"
            // Long press starts a drag for any slot except the menu entry, for which it returns
            // false so the press is not consumed.
            closeIv.setOnLongClickListener {
                if (item?.title == "菜单") {
                    false
                } else {
                    showToastMessage("拖动以排序")
                    startDrag(viewHolder)
                    true
                }
            }
            setOnLongClickListener {
                if (item?.title == "菜单") {
                    false
                } else {
                    showToastMessage("拖动以排序")
                    startDrag(viewHolder)
                    true
                }
            }
        }
    }
}
