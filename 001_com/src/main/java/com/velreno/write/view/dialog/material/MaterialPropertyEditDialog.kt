/*
 * Shows a dialog that creates a property on an ObjectMaterial or edits the given one, covering its
 * name, value type, multi-value flag and "depends on host" flag. The init block inflates the
 * layout, binds listeners through bindEvent, and seeds the name and one selected type label
 * through initData. It then installs the type labels and refreshes the checkbox states and scroll
 * position. The chosen type is held as a display label in the adapter's selectedSet, plus
 * typeObjectId for list types, and curSelectedMetaType and confirm map that label back to a type
 * id. confirm validates the input, adds or mutates the property, calls onConfirmClick and
 * dismisses.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.context.showCustomToast
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setOnTouchHandler
import app.view.setVisible
import app.view.showSoftInput
import ui.widget.afterTextChanged

import com.velreno.write.R
import com.velreno.write.adapter.AdapterSelectButton
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType

import skin.support.content.res.SkinCompatResources

class MaterialPropertyEditDialog(
    context: Context,
    val objectLoader: ObjectLoader,
    val obj: ObjectMaterial,
    val property: ObjectProperty? = null
) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Every selection path here clears selectedSet before adding one label, so selectedSet.first()
     * is taken as the current type label; callers read first() unguarded and rely on initData
     * having added one.
     */
    val adapterPropTypeSelect: AdapterSelectButton = AdapterSelectButton(context)

    // 值类型名称和值类型 ID 的映射关系
    val typeNameIdMap = mapOf(
        "文本" to ObjectType.TYPE_TEXT,
        "数字" to ObjectType.TYPE_NUMBER,
        "外部文本" to ObjectType.TYPE_LINKED_TEXT,
        "表达式" to ObjectType.TYPE_EXPRESSION,
        "其它设定" to ObjectType.TYPE_OBJECT,
        "列表项" to ObjectType.TYPE_ENUM
    )

    // 用于快速根据值类型 ID 查询值类型名
    val typeIdNameMap: HashMap<String, String> by lazy {
        // Inverts typeNameIdMap so a stored type id finds its label, for example TYPE_NUMBER to
        // "数字"; the ids are distinct, so no entry overwrites another.
        typeNameIdMap.entries.associateTo(hashMapOf()) { it.value to it.key }
    }

    // 应用按钮回调函数
    var onConfirmClick: (ObjectProperty) -> Unit = {}

    // 因为基础类型中的「其它设定」和「列表项」需要依赖于其它对象，所以单独处理
    var typeObjectName = "其它设定"
    /**
     * Once a list is picked this becomes "<list name>（列表项）", and the same string is written into
     * adapter slot 3 and selectedSet so the label comparisons keep matching.
     */
    var typeEnumName = "列表项"
    /**
     * Type id of the chosen list object; bindEvent takes the part before "@" as the object id to
     * preselect it.
     */
    var typeObjectId: String? = null

    /**
     * initData must run before the refresh calls below, because scrollToSelectType reads
     * selectedSet.first() and would throw on an empty set.
     */
    init {
        setContentView(R.layout.dialog_material_prop_editor)
        findViewById<RecyclerView>(R.id.propTypeList).adapter = adapterPropTypeSelect
        findViewById<RecyclerView>(R.id.propTypeList).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // 设定对话框标题
        if (property == null) findViewById<TextView>(R.id.dialogTitle).text = "新建属性"
        else findViewById<TextView>(R.id.dialogTitle).text = "属性选项"

        bindEvent()
        initData()

        // 适配选择列表
        adapterPropTypeSelect.setItems(
            listOf(
                "文本",
                "数字",
                typeObjectName, // 存在变量里保持一致，方便更改
                typeEnumName,
                "外部文本",
                "表达式"
            )
        )

        // 设定初始选项
        typeObjectId = property?.typeObjectId
        // typeObjectId is assigned first because curSelectedMetaType falls back to it for labels
        // missing from typeNameIdMap, such as a named list label.
        refreshMultiValueStatus()
        refreshSpecificValueStatus()
        scrollToSelectType()

        // 创建后自动聚焦
        if (property == null) {
            findViewById<EditText>(R.id.propNameEt).also {
                it.requestFocus()
                // post queues the call until after the dialog's setup, so the soft keyboard opens
                // for the already focused field.
                it.post {
                    // 自动打开输入法
                    findViewById<EditText>(R.id.propNameEt).showSoftInput()
                }
            }
        }
    }

    /**
     * 检查输入有效性，有效则回调并关闭对话框
     */
    private fun confirm() {
        val name = findViewById<EditText>(R.id.propNameEt).text.toString()
        if (name.isEmpty()) {
            context.showCustomToast("属性名不能为空")
            return
        }
        val existing = obj.findPropertyByName(name)
        // Comparing against property lets an edited property keep its own name while still
        // rejecting a clash with any other property.
        if (existing != null && existing != property) {
            context.showCustomToast("该名称的属性已存在")
            return
        }

        // Resolves the type id in three cases. An edited property with a custom type still showing
        // "其它设定" keeps its old type. A built-in label maps through typeNameIdMap. Otherwise, for
        // example "Colors（列表项）", the id comes from typeObjectId, and if that is null a toast is
        // shown and the dialog stays open.
        val typeId = if (property != null && adapterPropTypeSelect.selectedSet.first() == typeObjectName && property.type !in typeIdNameMap) property.type
        else if (adapterPropTypeSelect.selectedSet.first() in typeNameIdMap) typeNameIdMap[adapterPropTypeSelect.selectedSet.first()]!!
        else {
            typeObjectId ?: run {
                context.showCustomToast("请为该属性指定一个值类型")
                return
            }
        }

        // 创建属性并回调
        if (isCreate()) {
            val p = obj.addProperty(
                name, typeId,
                isSpecific = findViewById<CheckBox>(R.id.specificCheckBox).isChecked,
                isMultipleValue = findViewById<CheckBox>(R.id.multiValueCheckBox).isChecked
            )
            onConfirmClick(p)
        } else {
            property?.also {
                // 如果是从模板继承的属性，就只能改其它设置
                if (!it.isExtendFromTemplate) {
                    it.name = name
                    // 如果值类型改变了，则要把属性值设为空
                    if (it.type != typeId) {
                        // The old value is cleared before the type is replaced, using the
                        // property's own objectLoader.
                        it.setValue("", objectLoader = it.objectLoader)
                    }
                    it.type = typeId
                    it.isMultipleValue = findViewById<CheckBox>(R.id.multiValueCheckBox).isChecked
                }
                it.isSpecific = findViewById<CheckBox>(R.id.specificCheckBox).isChecked
                onConfirmClick(it)
            }
        }
        // Reached only after validation passes; each early return above leaves the dialog open.
        dismiss()
    }

    fun bindEvent() {
        adapterPropTypeSelect.onItemClick { _, item, position ->
            // 从模板继承的属性不能在这里修改值类型
            if (property?.isExtendFromTemplate == true) {
                context.showCustomToast("该属性是从其它模板继承来的，只能在原模板中编辑值类型")
                return@onItemClick
            }
            // Index 3 is the list slot, given the order passed to setItems in init; reordering
            // those labels breaks this check.
            if (position == 3) {
                // 选择列表
                val objectDir = obj.objectLoader.dir
                val objectLoader = obj.objectLoader
                // Preselects the currently chosen list by loading it through the dialog's
                // objectLoader; a missing object or null typeObjectId gives an empty preselection.
                // Browsing itself uses obj's loader.
                val selectedObjects = (try { typeObjectId?.run {
                    val objId = split("@").first()
                    listOf(this@MaterialPropertyEditDialog.objectLoader.loadObjectById(objId)).map { it.path }
                } } catch (e: ObjectNotFoundException) { null }) ?: emptySet<String>()
                val dialog = MaterialSelectDialog(
                    context, objectDir, objectLoader, { path, isVirtualFile ->
                        val objectMaterial = this@MaterialPropertyEditDialog.objectLoader.loadObjectByPath(path)
                        // Only objects assignable to ObjectType.Enum can be picked as a list.
                        objectMaterial.isAssignableFrom(ObjectType.Enum)
                    }, preSelected = selectedObjects
                ).apply { setTitle("请选择一个列表") }
                dialog.show()
                dialog.setOnConfirm { dirs ->
                    val obj1 = dialog.objectLoader.loadObjectByPath(dirs.first())
                    typeObjectId = obj1.typeId
                    typeEnumName = "${obj1.name}（列表项）"
                    adapterPropTypeSelect.selectedSet.apply {
                        clear()
                        add(typeEnumName)
                    }
                    // Replaces the slot-3 label so the item text and the selected label stay
                    // equal.
                    adapterPropTypeSelect[position] = typeEnumName
                    adapterPropTypeSelect.notifyDataSetChanged()
                    refreshMultiValueStatus()
                    scrollToSelectType()
                }
            } else {
                adapterPropTypeSelect.selectedSet.apply {
                    clear()
                    add(item)
                }
                adapterPropTypeSelect.notifyDataSetChanged()
                scrollToSelectType()
                refreshMultiValueStatus()
                // 如果当前正在编辑属性，则修改值类型会导致已设定的属性值丢失
                if (isCreate() || property?.metaType == curSelectedMetaType) {
                    findViewById<TextView>(R.id.changeValueTypeTip).setGone()
                } else {
                    findViewById<TextView>(R.id.changeValueTypeTip).setVisible()
                }
            }
        }
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler { dismiss() }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler { confirm() }
        // Returning true consumes every touch event; the checkbox is toggled through performClick
        // on ACTION_UP, and only when the type allows multiple values and the property is not
        // inherited.
        findViewById<LinearLayout>(R.id.multiValueCheckRoot).setOnTouchHandler { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (curSelectedMetaType in ObjectType.SINGLE_ONLY_TYPES)
                    context.showCustomToast("当前属性值类型不支持多个值")
                else if (property?.isExtendFromTemplate == true)
                    context.showCustomToast("从模板继承的属性只能在源模板中修改这个设置")
                else findViewById<CheckBox>(R.id.multiValueCheckBox).performClick()
            }
            true
        }
        findViewById<LinearLayout>(R.id.specificCheckRoot).setOnTouchHandler { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Singleton settings can't have host-dependent properties, so the toggle is
                // refused with a toast.
                if (obj.isSingleton) context.showCustomToast("全局唯一的设定不能有“依赖于宿主”的属性")
                else findViewById<CheckBox>(R.id.specificCheckBox).performClick()
            }
            true
        }
        findViewById<EditText>(R.id.propNameEt).afterTextChanged {
            // Shows the current length against 40; this listener displays the count but does not
            // cut the text.
            findViewById<TextView>(R.id.nameCountTv).text = "${findViewById<EditText>(R.id.propNameEt).text.length}/40"
        }
        findViewById<ImageView>(R.id.advanceOptionInfoIv).setOnClickHandler {
            NooyDialog.showMessage(
                context,
                "属性高级设置", R.string.propertyAdvanceOptionInfo,
                "知道了", { it.dismiss() }
            )
        }
    }

    // 当前选中的属性值类型
    // 如果没有选择任何内容或者选择时出了问题，就会返回 Unspecified
    val curSelectedMetaType: ObjectType
        get() = if (adapterPropTypeSelect.selectedSet.isEmpty()) ObjectType.Unspecified
        else ObjectType.fromName(typeNameIdMap[adapterPropTypeSelect.selectedSet.first()] ?: typeObjectId ?: "")
            ?: ObjectType.Unspecified

    // 检查当前是创建新属性还是编辑属性
    fun isCreate() = property === null

    // 刷新多值选项的显示状态
    fun refreshMultiValueStatus() {
        // Multi-value is disabled for single-only types and for inherited properties, which
        // matches the checks in the touch handler.
        if (curSelectedMetaType in ObjectType.SINGLE_ONLY_TYPES || property?.isExtendFromTemplate == true) {
            findViewById<TextView>(R.id.multiValueTip).setTextColor(SkinCompatResources.getColor(context, R.color.colorDisabled))
            findViewById<CheckBox>(R.id.multiValueCheckBox).apply {
                alpha = 0.6f
                isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.multiValueTip).setTextColor(SkinCompatResources.getColor(context, R.color.mainTextColor))
            findViewById<CheckBox>(R.id.multiValueCheckBox).apply {
                alpha = 1.0f
                isEnabled = true
            }
        }
    }

    // 刷新 “依赖于宿主” 选项的显示状态
    fun refreshSpecificValueStatus() {
        // Depends only on obj.isSingleton, so init calls it once and type changes don't refresh
        // it.
        if (obj.isSingleton) {
            findViewById<TextView>(R.id.specificTip).setTextColor(SkinCompatResources.getColor(context, R.color.colorDisabled))
            findViewById<CheckBox>(R.id.specificCheckBox).apply {
                alpha = 0.6f
                isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.specificTip).setTextColor(SkinCompatResources.getColor(context, R.color.mainTextColor))
            findViewById<CheckBox>(R.id.specificCheckBox).apply {
                alpha = 1.0f
                isEnabled = true
            }
        }
    }

    // 把选择列表滚动到当前选中的选项
    fun scrollToSelectType() {
        findViewById<RecyclerView>(R.id.propTypeList).apply {
            // The scroll position is found by matching the selected label against the adapter's
            // list.
            smoothScrollToPosition(adapterPropTypeSelect.list.indexOf(adapterPropTypeSelect.selectedSet.first()))
        }
    }

    fun initData() {
        findViewById<EditText>(R.id.propNameEt).setText(property?.name ?: "")
        // When editing, picks the label that matches the stored type. An enum uses the list
        // object's name, falling back to "列表项" if it isn't found. Other ids use typeIdNameMap,
        // with "其它设定" for custom types, which is the case confirm keeps unchanged.
        property?.also {
            // 如果是列表类型，直接查询他的列表名
            adapterPropTypeSelect.selectedSet.add(
                if (it.metaType == ObjectType.Enum) {
                    typeEnumName = try {
                        "${objectLoader.loadObjectById(it.typeObjectId ?: "").name}（列表项）"
                    } catch (e: ObjectNotFoundException) {
                        "列表项"
                    }
                    typeEnumName
                } else {
                    typeIdNameMap[it.type] ?: "其它设定"
                }
            )
            findViewById<CheckBox>(R.id.multiValueCheckBox).isChecked = it.isMultipleValue
            findViewById<CheckBox>(R.id.specificCheckBox).isChecked = it.isSpecific
            // 从模板继承的属性，其名称不能被编辑
            if (it.isExtendFromTemplate) {
                findViewById<EditText>(R.id.propNameEt).apply {
                    isEnabled = false
                    setTextColor(SkinCompatResources.getColor(this@MaterialPropertyEditDialog.context, R.color.colorDisabled))
                }
            }
        }
        // A new property starts with "文本" selected, so selectedSet is never empty after init.
        if (property == null) {
            adapterPropTypeSelect.selectedSet.add("文本")
        }
    }
}
