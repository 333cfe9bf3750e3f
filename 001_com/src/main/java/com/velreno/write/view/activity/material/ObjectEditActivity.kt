/*
 * Edits one object material. A header view at list position 0 is followed by the object's
 * properties in their saved order. The header and the property adapter share obj, objectLoader and
 * templateColorMap, and the header calls back into save and refreshPropertyList. Clicking a value
 * opens the editor for its type. Dragging a row reorders the list in place, and the new order is
 * written to obj.content.orderList once the drag ends. Router events bring in property edits,
 * history restores and theme changes. A history snapshot is stored each time the screen stops.
 */
package com.velreno.write.view.activity.material

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.loadDrawable
import app.context.showToastMessage
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.material.edit.AdapterMaterialPropEdit
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.HiddenPropertyDialog
import com.velreno.write.view.dialog.material.MaterialEnumElementValueEditDialog
import com.velreno.write.view.dialog.material.MaterialPropNumValueEditDialog
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import com.velreno.write.view.dialog.material.MaterialTextPropEditDialog
import com.velreno.write.view.material.editor_header.ObjectEditHeaderView
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.view.toolbar.SimpleToolbar
import java.util.Collections

/**
 * 对象设定编辑：头部编辑名称、介绍、模板和别名，下方是属性列表。
 * 点击属性值按类型编辑，长按清除；属性菜单中编辑属性选项、删除或隐藏；拖动排序
 */
class ObjectEditActivity : BaseActivity() {
    lateinit var materialDir: String
    lateinit var objectLoader: ObjectLoader
    lateinit var obj: ObjectMaterial
    lateinit var headerView: ObjectEditHeaderView
    lateinit var adapterPropertyEdit: AdapterMaterialPropEdit
    /**
     * Shared by reference with the header view, the adapter and the hidden-property dialog.
     */
    val templateColorMap = HashMap<String, Int>()

    val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        // A long press does not start a drag here. The helper is passed to the adapter, so
        // starting a drag is left to the adapter's code.
        override fun isLongPressDragEnabled() = false

        // Position 0 is the header, and -1 means no position; neither can move. All other rows
        // move only vertically and cannot be swiped.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (viewHolder.adapterPosition <= 0) 0 else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // 第0项是头部，不参与排序
            if (target.adapterPosition <= 0) return false
            // The swap is done on every step of a drag. Dragging row 4 up to row 2 swaps 4↔3 and
            // then 3↔2, so the list stays aligned with what the RecyclerView shows.
            Collections.swap(adapterPropertyEdit.list, viewHolder.adapterPosition, target.adapterPosition)
            adapterPropertyEdit.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // This runs when the drag is released, so the order is saved once per drag rather than
        // once per step.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            saveOrder()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_object_edit)
        // A missing extra throws here. The later lateinit fields are set only after the object
        // loads successfully.
        materialDir = intent.getStringExtra("materialDir")!!
        objectLoader = getObjectLoader(materialDir)
        obj = try {
            objectLoader.loadObjectByPath(intent.getStringExtra("objectPath")!!)
        } catch (e: Exception) {
            showToastMessage("设定加载失败")
            finish()
            // Returning early leaves obj uninitialized, which is why onStop checks it.
            return
        }
        val toolbar = findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.setTitle(obj.name)
        toolbar.onNavigateButtonClick { finish() }
        toolbar.setToolItem(
            ToolItem("新建属性", loadDrawable(R.drawable.ic__add)) { addProperty() },
            ToolItem("隐藏的属性", loadDrawable(R.drawable.ic_hidden_property)) { showHiddenProperties() },
            ToolItem("预览设定", loadDrawable(R.drawable.ic_read_mode)) {
                MaterialManagerViewNew.showMaterialReaderDialog(this, NooyFile(obj.path), materialDir)
            }
        )
        // The header must exist before the adapter, which takes it as its first item. The two
        // lambdas let header edits save the object and reload the list.
        headerView = ObjectEditHeaderView(this, materialDir, objectLoader, obj, templateColorMap, toolbar, { save() }, { refreshPropertyList() })
        adapterPropertyEdit = AdapterMaterialPropEdit(this, templateColorMap, itemTouchHelper, headerView, objectLoader)
        findViewById<RecyclerView>(R.id.propertyList).apply {
            layoutManager = LinearLayoutManager(this@ObjectEditActivity)
            adapter = adapterPropertyEdit
            itemTouchHelper.attachToRecyclerView(this)
        }
        adapterPropertyEdit.onPropertyValueClick { position, item, viewHolder -> editPropertyValue(item, position, viewHolder) }
        // Long-pressing a value and long-pressing a row are handled by different handler objects,
        // and each is created fresh for every event.
        adapterPropertyEdit.onPropertyValueLongClick { position, item, viewHolder -> ClearValueHandler(this)(position, item, viewHolder) }
        adapterPropertyEdit.onItemLongClick { recyclerView, item, position -> PropertyOptionsHandler(this)(recyclerView, item, position) }
        refreshPropertyList()
    }

    /**
     * 从属性编辑页返回时属性可能已改变
     */
    override fun onRestart() {
        super.onRestart()
        refreshPropertyList()
    }

    override fun onStop() {
        super.onStop()
        // The check covers the case where loading failed and onCreate returned before obj was set.
        if (::obj.isInitialized) putHistory()
    }

    fun refreshPropertyList() {
        adapterPropertyEdit.setItems(obj.orderedProperties)
    }

    fun save() {
        obj.save()
    }

    fun putHistory() {
        MaterialTimeMachine.putHistory(obj.path, obj)
    }

    /**
     * 按列表中的顺序保存属性顺序（继承的属性以“模板ID@属性ID”记录）
     */
    fun saveOrder() {
        // drop(1) removes the header entry. With a list of [header, a, b(inherited)], the order
        // becomes [a.id, b.fullId].
        val order = adapterPropertyEdit.list.drop(1).map { if (it.isExtendFromTemplate) it.fullId else it.id }
        // Nothing is written if the drag ended with the same order, for example when a row was
        // dropped back where it started.
        if (order == obj.content.orderList.toList()) return
        obj.content.orderList.clear()
        obj.content.orderList.addAll(order)
        save()
    }

    @OnRouteEvent(eventName = "action/material/editProperty")
    fun editProperty(property: ObjectProperty, position: Int) {
        Router.to("activity/material/property/edit").withContext(this).withData(
            "obj" to obj, "objectLoader" to objectLoader, "property" to property, "position" to position
        ).navigate()
    }

    @OnRouteEvent(eventName = "event/material/addProperty")
    fun addProperty() {
        // The position is the list size with the header included, so it is 4 when three properties
        // are shown.
        Router.to("activity/material/property/edit").withContext(this).withData(
            "obj" to obj, "objectLoader" to objectLoader, "property" to null, "position" to adapterPropertyEdit.list.size
        ).navigate()
    }

    /**
     * 按属性的值类型打开对应的属性值编辑窗口
     */
    fun editPropertyValue(item: ObjectProperty, position: Int, viewHolder: DLViewHolder) {
        when {
            // Relation-typed properties are checked before metaType, so they always open the full
            // property editor.
            item.typeObjectId == "relation" -> editProperty(item, position)
            item.metaType == ObjectType.Text -> MaterialTextPropEditDialog(this, item).apply {
                onConfirm = PropertyTextEditCallback(this, this@ObjectEditActivity, item, viewHolder)
                show()
            }
            item.metaType == ObjectType.Number -> MaterialPropNumValueEditDialog(this, item).apply {
                onConfirm = PropertyNumValueEditCallback(this, this@ObjectEditActivity, viewHolder, item)
                show()
            }
            item.metaType == ObjectType.Enum -> {
                val enum = try {
                    objectLoader.loadEnumById(item.typeObjectId)
                } catch (e: Exception) {
                    showToastMessage("该属性指向的列表已被删除")
                    return
                }
                MaterialEnumElementValueEditDialog(
                    this, objectLoader, enum.orderRule, enum.elementList, item.values.map { it.value }, item.isMultipleValue
                ).apply {
                    title = "选择${item.name}"
                    onConfirm = PropertyEnumElementCallback(this, this@ObjectEditActivity, item, viewHolder)
                    show()
                }
            }
            item.metaType == ObjectType.Object || item.metaType == ObjectType.LinkedText -> {
                // Values that no longer resolve to a path are dropped from the preselection.
                val selected = item.values.mapNotNull { objectLoader.getObjectPath(it.value) }
                MaterialSelectDialog(this, materialDir, objectLoader, { path, _ ->
                    val material = objectLoader.loadObjectByPath(path)
                    // A candidate is accepted only if it is not a template, is not this object
                    // itself, and can be assigned from Object or Text.
                    !material.isTemplate && material.id != obj.id &&
                            (material.isAssignableFrom(ObjectType.Object) || material.isAssignableFrom(ObjectType.Text))
                }, item.isMultipleValue, selected, VirtualFileUtils.getParentPath(obj.path)).apply {
                    setOnConfirm(PropertySelectCallback(this, this@ObjectEditActivity, item, viewHolder))
                    show()
                    setTitle("选择${item.name}")
                }
            }
            else -> editProperty(item, position)
        }
    }

    /**
     * 显示被隐藏的（继承自模板的）属性，选中的属性重新显示
     */
    fun showHiddenProperties() {
        // Compared by fullId, so an inherited property and a local one with the same plain id are
        // not confused.
        val shown = obj.orderedProperties.map { it.fullId }.toSet()
        val hidden = obj.propertyList.filter { it.fullId !in shown }
        if (hidden.isEmpty()) {
            showToastMessage("没有隐藏的属性")
            return
        }
        HiddenPropertyDialog(this, templateColorMap, hidden).apply {
            // Properties are shown again by appending the chosen ids to orderList, then saving and
            // reloading the list.
            onConfirm = { ids ->
                obj.content.orderList.addAll(ids)
                save()
                refreshPropertyList()
            }
            show()
        }
    }

    @OnRouteEvent(eventName = "events/material/historyRecoverComplete")
    fun onHistoryRecoverComplete(obj: ObjectMaterial) {
        // Events for other materials are ignored. For this material, the title, header and list
        // are all refreshed from this.obj.
        if (obj.path != this.obj.path) return
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(this.obj.name)
        headerView.refreshMaterialInfo()
        headerView.refreshTemplateList()
        refreshPropertyList()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        // A full rebind so every row redraws with the new theme colors.
        adapterPropertyEdit.notifyDataSetChanged()
    }
}
