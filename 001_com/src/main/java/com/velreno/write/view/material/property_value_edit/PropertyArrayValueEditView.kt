/*
 * An Android view that edits an array-typed property of an object material: it lists the
 * property's values in a RecyclerView and lets the user add, edit, delete and drag-reorder them,
 * and turn text values into material files. The adapter's list is the working copy. refreshData
 * loads it from property.values, each edit changes it, and setData writes it back into the
 * property in list order, saving obj unless isCreate. The view registers itself with Router so
 * that delete requests posted under ACTION_DELETE_ARRAY_ITEM reach deleteValue. Text-to-material
 * conversion runs through a chain of three dialogs before convertTextElement2ObjectElement does
 * the work.
 */
package com.velreno.write.view.material.property_value_edit

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.material.edit.AdapterMaterialArrayValueEdit
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialEnumElementEditDialog
import com.velreno.write.view.dialog.material.MaterialEnumElementValueEditDialog
import com.velreno.write.view.dialog.material.MaterialEnumText2ObjectConfigDialog
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.showToastMessage
import app.filter.ViewUtils2.runAfter
import java.util.Collections

/**
 * The view is built only from code with material arguments, so the lint check for the standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class PropertyArrayValueEditView(
    context: Context,
    property: ObjectProperty,
    objectLoader: ObjectLoader,
    isCreate: Boolean,
    obj: ObjectMaterial
) : IPropertyValueEditView(context, property, objectLoader, isCreate, obj) {

    companion object {
        const val ACTION_DELETE_ARRAY_ITEM = "action/arrayPropertyItem/delete"
    }

    /**
     * Drag-only reordering. Long-press drag is disabled, so a drag starts only when something
     * calls startDrag on this helper, which is handed to the adapter at construction.
     */
    val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Dragging is allowed in all four directions. Swipe flags are 0, so swiping is off and
            // onSwiped is never invoked.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Only the adapter's list is swapped here, and the row notification happens in
            // onMoved. A drag across several rows arrives as a series of neighbouring swaps. The
            // property is not touched until the drag ends.
            Collections.swap(adapter.list, viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPos: Int,
            target: RecyclerView.ViewHolder,
            toPos: Int,
            x: Int,
            y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            // Tells the RecyclerView about the swap that onMove already made, so the row animates
            // to toPos.
            adapter.notifyItemMoved(fromPos, toPos)
        }

        // Holds the row currently being dragged, so its shrink and fade can be undone when the
        // drag is released.
        var selected: RecyclerView.ViewHolder? = null

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Repeated callbacks for the same holder are ignored, so the animation is not
            // restarted.
            if (viewHolder == selected) return
            // A null holder means the drag was released: restore the row's scale and alpha.
            if (viewHolder == null) {
                selected?.apply {
                    itemView.animate().alpha(1f).setDuration(300).scaleX(1f).scaleY(1f)
                        .start()
                }
                selected = null
                // Waits 300 ms, the length of the restore animation, then persists the new order.
                // refresh=false keeps the adapter from being reloaded while the row settles.
                runAfter(300) {
                    setData(false)
                }
            } else {
                // The hint toast appears only when a drag starts from idle, not when the selection
                // moves straight to another holder.
                if (selected == null) {
                    showToastMessage(this@PropertyArrayValueEditView, "拖动以排序")
                }
                selected = viewHolder
                viewHolder.itemView.animate().alpha(0.8f).setDuration(300).scaleX(0.9f).scaleY(0.9f)
                    .start()
            }
        }

    })

    /**
     * The adapter is declared after itemTouchHelper but is read only inside its callbacks, which
     * run after construction, so the order of these two fields does not matter.
     */
    val adapter: AdapterMaterialArrayValueEdit = AdapterMaterialArrayValueEdit(context, objectLoader, itemTouchHelper)

    fun bindEvents() {
        // A tap opens the edit dialog for that element. Passing its position lets the dialog's
        // confirm handler notify exactly that row.
        this.adapter.onItemClick { _, item, position ->
            editValue(item, position)
        }
    }

    init {
        // The layout must be inflated first so that arrayList exists. The list is filled before
        // the touch helper is attached.
        setContentLayout(R.layout.view_property_array_value_edit)
        findViewById<RecyclerView>(R.id.arrayList).adapter = this.adapter
        findViewById<RecyclerView>(R.id.arrayList).layoutManager = LinearLayoutManager(context)
        refreshData()
        bindEvents()
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.arrayList))
        Router.register(this)
    }

    override fun canHandle(property: ObjectProperty, objectLoader: ObjectLoader): Boolean {
        // Only properties whose metaType is Array are handled by this editor.
        return property.metaType == ObjectType.Array
    }

    /**
     * Replaces the selected text values with links to materials in aimDir. For example, if
     * elements contains "Alice" and aimDir holds an obj file whose material is named Alice, that
     * value's text becomes Alice's id. Otherwise a material named Alice is created from
     * templateList, saved, and used instead. If aimDir is not a directory, the map stays empty and
     * every value gets a newly created material.
     */
    fun convertTextElement2ObjectElement(aimDir: String, elements: Collection<String>, templateList: List<String>) {
        showToastMessage(this, "转换值到文件夹：${aimDir}")
        val aimDirFile = VirtualFile(aimDir)
        val materialMap = hashMapOf<String, ObjectMaterial>()
        if (aimDirFile.isDirectory()) {
            aimDirFile.listFiles { f ->
                f.isFile() && f.extensionName == "obj"
            }.map {
                objectLoader.loadObjectByPath(it.path)
            }.forEach {
                materialMap[it.name] = it
            }
        }
        // Values are matched on their text only, so a value of any type whose text is in elements
        // gets converted.
        val valueList = this.property.values.filter {
            it.value in elements
        }
        valueList.forEach { v ->
            val name = v.value
            val material = materialMap[name] ?: objectLoader.createObject(aimDir, name, *templateList.toTypedArray()).apply {
                save()
            }
            // A material assignable to Text becomes LinkedText, and any other material becomes
            // Object.
            if (material.isAssignableFrom(ObjectType.Text)) {
                v.type = ObjectType.LinkedText
            } else {
                v.type = ObjectType.Object
            }
            v.value = material.id
        }
        // The values were changed in place on the property. refreshData copies them into the
        // adapter so that setData, which rebuilds the property from adapter.list, keeps the
        // conversion.
        refreshData()
        setData(refresh = false)
    }

    @OnRouteEvent(eventName = ACTION_DELETE_ARRAY_ITEM)
    fun deleteValue(item: ObjectPropertyValue, position: Int) {
        // Nothing changes until the user confirms. The position captured when the event was raised
        // is then removed from the adapter, and the list is written back.
        NooyDialog.showMessage(
            context = context,
            title = "删除集合元素",
            message = "您确定要删除这个集合元素吗？",
            leftBnTip = "取消",
            onLeftClick = {
                it.dismiss()
            },
            rightBnTip = "确定",
            onRightClick = {
                adapter.removeItemAt(position)
                it.dismiss()
                setData(false)
            }
        )
    }

    /**
     * A null value means add mode, and position is used only when editing. The dialog type falls
     * back to the first existing element's type and then to Text, with Unspecified also mapped to
     * Text. An existing value is wrapped in a one-value temporary property so the dialog opens
     * prefilled.
     */
    fun editValue(value: ObjectPropertyValue?, position: Int = 0) {
        val type = value?.type ?: property.values.firstOrNull()?.type ?: ObjectType.Text
        val objectType = if (type == ObjectType.Unspecified) ObjectType.Text else type
        val currentValue = value?.let {
            ObjectEnumElement(ObjectProperty("", "", it.type, obj.id, objectLoader).also { p ->
                p.values.clear()
                p.setValue(it.value, objectLoader = p.objectLoader)
            }, position)
        }
        val dialog = MaterialEnumElementEditDialog(context, objectLoader.dir, currentValue, objectLoader, objectType)
        dialog.show()
        dialog.setOnConfirm { type, textInput, objectMaterialSet ->
            if (value == null) {
                val list = mutableListOf<ObjectPropertyValue>()
                // For material selections, each material whose id is not already in the list
                // becomes a value. Its type is Object when the material is assignable to Object
                // and LinkedText otherwise.
                if (type == ObjectType.Object || type == ObjectType.LinkedText) {
                    objectMaterialSet.forEach {
                        if (!isValueExisted(type, it.id)) {
                            val propertyValue = ObjectPropertyValue(it.id, property = property)
                            propertyValue.type = if (it.isAssignableFrom(ObjectType.Object)) ObjectType.Object else ObjectType.LinkedText
                            list.add(propertyValue)
                        }
                    }
                } else {
                    if (!isValueExisted(type, textInput)) {
                        val propertyValue = ObjectPropertyValue(textInput, property = property)
                        propertyValue.type = type
                        list.add(propertyValue)
                    }
                }
                // If every candidate was a duplicate, only a toast is shown and nothing is
                // written.
                if (list.isEmpty()) {
                    showToastMessage(this, if (type == ObjectType.Object) "选择的所有设定都已在集合中了" else "该文本在集合中已存在")
                } else {
                    // For example, 3 materials selected with 1 already present gives 2 added
                    // values and a toast about the skipped one.
                    if (type == ObjectType.Object && list.size != objectMaterialSet.size) {
                        showToastMessage(this, "选择的部分设定已在集合中了，将不会重复添加")
                    }
                    adapter.addItems(list)
                    setData(false)
                    // New items are appended, so the list scrolls to the last index to show them.
                    findViewById<RecyclerView>(R.id.arrayList).scrollToPosition(adapter.lastIndex)
                }
            } else {
                // In edit mode only the first selected material is used. Any non-material result
                // is stored as Text, whatever type the dialog reported.
                val (currentType, currentValueText) = if (type == ObjectType.Object || type == ObjectType.LinkedText) {
                    val material = objectMaterialSet.first()
                    (if (material.isAssignableFrom(ObjectType.Object)) ObjectType.Object else ObjectType.LinkedText) to material.id
                } else {
                    ObjectType.Text to textInput
                }
                // Unchanged input does nothing. A changed value is rejected if the same type and
                // value pair already exists. Otherwise it is mutated in place and the row is
                // refreshed.
                if (currentType != value.type || value.value != currentValueText) {
                    if (isValueExisted(currentType, currentValueText)) {
                        showToastMessage(this, "修改失败，该值已在集合中")
                    } else {
                        value.type = currentType
                        value.value = currentValueText
                        adapter.notifyItemChanged(position)
                        setData(false)
                    }
                }
            }
        }
    }

    /**
     * This reflects the adapter's working list, which may hold edits that setData has not yet
     * written.
     */
    override val hasValue: Boolean
        get() = adapter.list.isNotEmpty()

    override val toolItems: List<ToolItem>
        get() = listOf(
            ToolItem("文本转设定", loadDrawableRes(R.drawable.ic_convert), onClick = { showText2Object() }),
            ToolItem("添加", loadDrawableRes(R.drawable.ic_add), onClick = { editValue(null) })
        )

    /**
     * Always a single new value bound to the property, whatever the adapter holds. The real
     * elements reach the property through setData.
     */
    override val valueList: List<ObjectPropertyValue>
        get() = listOf(ObjectPropertyValue("", property = property))

    /**
     * Equality needs both type and value, so the same text stored as Text and as LinkedText counts
     * as two different elements.
     */
    fun isValueExisted(type: ObjectType, value: String): Boolean {
        return adapter.list.any {
            it.type == type && it.value == value
        }
    }

    override fun onShow() {
        // Writes the list back with refresh on, so the adapter is reloaded from the saved
        // property.
        setData()
    }

    fun refreshData() {
        // A property of any other metaType shows an empty list.
        if (property.metaType != ObjectType.Array) {
            adapter.clear()
        } else {
            adapter.setItems(property.values)
        }
    }

    /**
     * The adapter order becomes the persisted order. The property is forced to Array with multiple
     * values, cleared, and refilled one value at a time from adapter.list. obj is saved only when
     * editing an existing object, not when isCreate.
     */
    fun setData(refresh: Boolean = true) {
        property.metaType = ObjectType.Array
        this.property.clearValue(objectLoader)
        property.isMultipleValue = true
        adapter.list.forEach {
            this.property.addValue(it.value, objectLoader, it.type)
        }
        if (refresh) {
            refreshData()
        }
        if (!isCreate) {
            obj.save()
        }
    }

    /**
     * The conversion flow is: choose Text elements, choose one folder, choose templates, then
     * convert. Only Text elements of 40 characters or fewer can be selected, since the dialog's
     * predicate rejects a 45-character text. A warning is passed to the dialog only when some Text
     * element exceeds 40.
     */
    fun showText2Object() {
        val elementList = this.property.values.mapIndexed { index, value ->
            value2EnumElement(value, index)
        }
        // With no Text elements there is nothing to convert, so the method stops before any dialog
        // opens.
        if (elementList.filter { it.metaType == ObjectType.Text }.isEmpty()) {
            showToastMessage(this, "没有需要转换的集合元素")
            return
        }
        val text = elementList.filter { it.metaType == ObjectType.Text }.firstOrNull {
            (it.value?.value?.length ?: 0) > 40
        }
        val orderRule = ObjectEnumMaterial.OrderRule.DISORDERED
        // Every Text element starts out selected.
        val selectedList = arrayListOf<String>().apply {
            this.addAll(elementList.filter { it.metaType == ObjectType.Text }.map { it.id })
        }

        val dialog = MaterialEnumElementValueEditDialog(
            context,
            objectLoader,
            orderRule,
            elementList,
            selectedList,
            true,
            { it.metaType == ObjectType.Text && (it.value?.value?.length ?: 0) <= 40 },
            text?.run {
                "列表中的部分文本元素超过40个字符，无法转换为设定，因为设定的名称必须在40个字符内。"
            } ?: "",
            colorSkinCompat(R.color.colorDanger)
        )
        dialog.title = "选择要转换的集合元素"
        dialog.show()
        // textList holds the chosen texts. Folder selection is single-select, so dirList.first()
        // is the only folder.
        dialog.onConfirm = { textList ->
            val selectDir = MaterialSelectDialog(
                dialog.context,
                dialog.objectLoader.dir,
                dialog.objectLoader,
                initDir = VirtualFileUtils.getParentPath(this.obj.path),
                chooseDirOnly = true,
                isMultiSelect = false
            )
            selectDir.show()
            showToastMessage(this, "请选择用于存储转换的设定的文件夹")
            selectDir.setTitle("选择一个文件夹")
            selectDir.setOnConfirm { dirList ->
                val configDialog = MaterialEnumText2ObjectConfigDialog(selectDir.context, selectDir.materialDir, selectDir.objectLoader)
                configDialog.show()
                configDialog.onConfirm = { templateList ->
                    this.convertTextElement2ObjectElement(dirList.first(), textList, templateList)
                }
            }
        }
    }

    /**
     * ObjectPropertyValue 转 ObjectEnumElement
     */
    fun value2EnumElement(value: ObjectPropertyValue, position: Int): ObjectEnumElement {
        // The throwaway property is named after the value's text, and its values are emptied
        // before setValue so that it carries just this value, the same pattern editValue uses for
        // its prefilled element.
        val property = ObjectProperty(value.value, "", value.type, this.obj.id, this.objectLoader).apply {
            values.clear()
            setValue(value.value, objectLoader = objectLoader)
        }
        return ObjectEnumElement(
            property = property,
            index = position
        )
    }
}
