/*
 * Provides the editable header for an object material: name, description, template and singleton
 * flags, applied templates and aliases, with each edit written straight into obj. The init block
 * inflates the layout, attaches horizontal adapters, fills the widgets from obj, and only then
 * binds listeners, so filling the widgets does not fire save(). Edits call the save and
 * refreshPropertyList callbacks supplied by the owner. Template changes that drop inherited
 * properties first store a snapshot through putHistory. templateColorMap is shared with the
 * template adapter and rebuilt in refreshTemplateList, so the chip colours follow the current
 * template order.
 */
package com.velreno.write.view.material.editor_header

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterMaterialAliasList
import com.velreno.write.adapter.material.AdapterMaterialTemplateList
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.VirtualFileObjectLoader
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.view.toolbar.SimpleToolbar
import ui.widget.afterTextChanged
import ui.widget.setOnCheckedChange

@SuppressLint("ViewConstructor")
class ObjectEditHeaderView(
    context: Context,
    val materialDir: String,
    val objectLoader: ObjectLoader,
    val obj: ObjectMaterial,
    val templateColorMap: HashMap<String, Int>,
    val toolbar: SimpleToolbar,
    val save: () -> Unit,
    val refreshPropertyList: () -> Unit
) : FrameLayout(context) {
    /**
     * Holds the aliases plus one trailing placeholder entry; every handler treats the position at
     * lastIndex as the add action.
     */
    var adapterAliasList = AdapterMaterialAliasList(context)
    /**
     * Limit enforced by truncation in the name listener; also shown as the denominator in the
     * counter, for example "12/40".
     */
    val maxNameCount = 40
    /**
     * Limit for the description, enforced the same way but with no counter shown.
     */
    val maxDescCount = 1000
    /**
     * Colour palette for template chips, handed out in turn by refreshTemplateList and wrapping
     * after the seventh template.
     */
    val templateColorList = arrayOf(
        "#FF7A7A",
        "#1CD500",
        "#FFAD6E",
        "#36F3A1",
        "#3DB6FF",
        "#FF77CD",
        "#FF895D"
    )
    /**
     * Assigned in init after the layout is inflated because it needs the shared templateColorMap
     * and the loader.
     */
    var adapterTemplate: AdapterMaterialTemplateList


    init {
        // Must run before any findViewById call, since every widget used below comes from this
        // layout.
        setContentLayout(this, R.layout.header_object_info_edit)
        adapterTemplate = AdapterMaterialTemplateList(context, objectLoader, templateColorMap)
        findViewById<RecyclerView>(R.id.materialTemplateList).adapter = adapterTemplate
        // Horizontal strip whose vertical scrolling is turned off, so it never competes with the
        // page that contains the header.
        findViewById<RecyclerView>(R.id.materialTemplateList).layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.materialAliasList).adapter = adapterAliasList
        findViewById<RecyclerView>(R.id.materialAliasList).layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Widgets are filled before bindEvents attaches listeners, so these setText and isChecked
        // calls do not write back to obj or trigger save().
        refreshMaterialInfo()
        refreshTemplateList()
        bindEvents()
    }

    /**
     * Wires every widget and adapter to obj; each change is written to obj at once and followed by
     * save() or obj.save().
     */
    fun bindEvents() {
        findViewById<EditText>(R.id.materialNameEt).afterTextChanged {
            it?.toString()?.apply {
                if (this.length > maxNameCount) {
                    // Truncating re-fires this listener with exactly maxNameCount characters,
                    // which then takes the else branch. For example, pasting 45 characters stores
                    // the first 40 and shows "40/40".
                    findViewById<EditText>(R.id.materialNameEt).setText(this.substring(0, maxNameCount))
                } else {
                    // An empty name is never stored, so clearing the field leaves obj.name and the
                    // toolbar title unchanged while the counter reads 0/40.
                    if (this.isNotEmpty() && obj.name != this) {
                        obj.name = this
                        toolbar.setTitle(obj.name)
                        save()
                    }
                    findViewById<TextView>(R.id.materialNameCountTv).text = "${this.length}/$maxNameCount"
                }
            }
        }
        findViewById<EditText>(R.id.materialDescEt).afterTextChanged {
            it?.toString()?.apply {
                if (this.length > maxDescCount) {
                    findViewById<EditText>(R.id.materialDescEt).setText(this.substring(0, maxDescCount))
                } else {
                    // Unlike the name, an empty description is accepted and saved.
                    if (obj.desc != this) {
                        obj.desc = this
                        save()
                    }
                }
            }
        }
        findViewById<CheckBox>(R.id.materialTemplateCheckBox).setOnCheckedChange { _, isChecked ->
            obj.isTemplate = isChecked
            save()
            // A template cannot be a singleton, so the singleton box is disabled and dimmed while
            // the template box is checked; its current value is left as it is.
            findViewById<CheckBox>(R.id.materialSingletonCheckBox).isEnabled = !isChecked
            refreshSingletonTextColor()
        }
        findViewById<CheckBox>(R.id.materialSingletonCheckBox).setOnCheckedChange { _, isChecked ->
            obj.isSingleton = isChecked
            save()
        }
        findViewById<TextView>(R.id.templateTip).setOnClickHandler { findViewById<CheckBox>(R.id.materialTemplateCheckBox).toggle() }
        findViewById<TextView>(R.id.singletonTip).setOnClickHandler {
            if (obj.isTemplate) {
                // The tip text would otherwise toggle the disabled checkbox programmatically, so a
                // toast is shown while obj is a template.
                showToastMessage("模板无法设置为全局唯一")
            } else {
                findViewById<CheckBox>(R.id.materialSingletonCheckBox).toggle()
            }
        }
        // Clicking a template chip opens that template read-only; the chip at lastIndex starts
        // addTemplate instead. Load failures are only printed.
        adapterTemplate.onItemClick { _, item, index ->
            if (index != adapterTemplate.lastIndex) {
                try {
                    val material = objectLoader.loadObjectById(item)
                    MaterialManagerViewNew.showMaterialReaderDialog(
                        context,
                        NooyFile(
                            material.path,
                            material.objectLoader is VirtualFileObjectLoader
                        ),
                        materialDir
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                addTemplate()
            }
        }
        adapterTemplate.onItemLongClick { _, item, index ->
            if (index == adapterTemplate.lastIndex) {
                // Returning false leaves the long press unconsumed on the add entry.
                return@onItemLongClick false
            }
            try {
                val targetObj = objectLoader.loadObjectById(item)
                // On confirm the snapshot is taken before removeTemplate, so the history holds the
                // state that still has the inherited properties.
                NooyDialog.showMessage(
                    context, "移除模板", "您确定要取消应用模板“${targetObj.name}”吗？从该模板继承的所有属性将被删除。",
                    rightBnTip = "确定", leftBnTip = "取消",
                    onRightClick = {
                        it.dismiss()
                        putHistory()
                        obj.removeTemplate(targetObj)
                        adapterTemplate.removeItemAt(index)
                        refreshPropertyList()
                        save()
                    },
                    onLeftClick = { it.dismiss() }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@onItemLongClick true
        }
        // The last entry opens an input dialog for a new alias; any other entry opens the same
        // dialog prefilled for renaming.
        adapterAliasList.onItemClick { _, item, index ->
            if (index == adapterAliasList.lastIndex) {
                // 点击添加别名
                NooyDialog.showInput(
                    context,
                    "添加别名",
                    tip = "别名",
                    hint = "输入设定的别名",
                    onOkClick = { dialog, inputList ->
                        val alias = inputList[0]
                        if (obj.alias.contains(alias)) {
                            // A duplicate alias keeps the dialog open so the user can edit the
                            // input.
                            showToastMessage("该别名已存在")
                        } else {
                            obj.addAlias(alias)
                            obj.save()
                            // Inserting at lastIndex places the new alias just before the
                            // placeholder, keeping the placeholder last.
                            adapterAliasList.addItem(alias, adapterAliasList.lastIndex)
                            dialog.dismiss()
                        }
                    }
                )
            } else {
                NooyDialog.showInput(
                    context,
                    "修改别名",
                    tip = "别名",
                    hint = "设定的别名",
                    defaultContent = item,
                    onOkClick = { dialog, inputList ->
                        val alias = inputList[0]
                        if (alias == item) {
                            // Submitting the unchanged text closes the dialog; without this check
                            // the duplicate test below would reject it.
                            dialog.dismiss()
                            return@showInput
                        }
                        if (obj.alias.contains(alias)) {
                            showToastMessage("该别名已存在")
                        } else {
                            // Saves only when renameAlias reports a change, but the list entry is
                            // updated in either case.
                            if (obj.renameAlias(item,alias)){
                                obj.save()
                            }
                            adapterAliasList.set(index,alias)
                            dialog.dismiss()
                        }
                    }
                )
            }
        }
        adapterAliasList.onItemLongClick { _, item, index ->
            if (index != adapterAliasList.lastIndex) {
                NooyDialog.showMessage(context, "删除别名", "您确定要删除别名“$item”吗？", "取消", {
                    it.dismiss()
                }, "确定", {
                    it.dismiss()
                    // The adapter row is removed and obj saved only if obj actually held the
                    // alias; the completion toast is shown either way.
                    if (obj.removeAlias(item)){
                        adapterAliasList.removeItemAt(index)
                        obj.save()
                    }
                    showToastMessage("删除完成")
                })
                true
            } else {
                false
            }
        }
    }

    /**
     * Opens a multi-select dialog limited to materials whose isTemplate is true, starting in the
     * parent folder of obj and preselecting the templates already applied.
     */
    fun addTemplate() {
        val applyed = arrayListOf<ObjectMaterial>()
        // Ids that ObjectType.fromName recognises are skipped here and in the loops below, so they
        // never appear as chips and are never offered for removal; ids that fail to load are
        // silently dropped.
        obj.templates.forEach { id ->
            if (ObjectType.fromName(id) == null) {
                try {
                    applyed.add(objectLoader.loadObjectById(id))
                } catch (e: Exception) {
                }
            }
        }
        val dialog = MaterialSelectDialog(
            context,
            materialDir,
            objectLoader,
            { path, _ -> objectLoader.loadObjectByPath(path).isTemplate },
            true,
            applyed.map { it.path },
            VirtualFileUtils.getParentPath(obj.path)
        )
        dialog.show()
        dialog.setTitle("选择该设定要应用的模板")
        // When a template is being selected, it is checked against every template already
        // selected. If one of them isAssignableFrom the new template's id, a toast names it and
        // the interceptor returns true; in every other case it returns false.
        dialog.setSelectInterceptor { path, _, isSelect ->
            val applyObj = dialog.objectLoader.loadObjectByPath(path)
            if (isSelect) {
                var applyAlias: String? = null
                run breakFor@{
                    dialog.selectMaterialSet.forEach {
                        val m = dialog.objectLoader.loadObjectByPath(it)
                        if (m.isAssignableFrom(applyObj.id)) {
                            applyAlias = m.name
                            return@breakFor
                        }
                    }
                }
                if (applyAlias != null) {
                    showToastMessage("已选中的模板[$applyAlias]已经使用过这个模板了，不能重复选择")
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        dialog.setOnConfirm {
            // Collects the ids of the confirmed selection that are still templates, using a set so
            // duplicates collapse.
            val applyingTemplateIdList = hashSetOf<String>()
            it.map { path -> dialog.objectLoader.loadObjectByPath(path) }.forEach { material ->
                if (material.isTemplate) {
                    applyingTemplateIdList.add(material.id)
                }
            }
            val removalTemplateIdList = arrayListOf<String>()
            // A current template becomes a removal only if it is missing from the new selection,
            // is not a built-in type name and still exists. For example, templates [A, B] with
            // only A selected gives the removal list [B].
            obj.templates.forEach { templateId ->
                if (templateId !in applyingTemplateIdList) {
                    val type = ObjectType.fromName(templateId)
                    if (type == null && dialog.objectLoader.isObjectExists(templateId)) {
                        removalTemplateIdList.add(templateId)
                    }
                }
            }
            if (removalTemplateIdList.isNotEmpty()) {
                // 出现了取消定值
                NooyDialog.showMessage(
                    dialog.context,
                    "提示",
                    "您取消选择了如下模板【${removalTemplateIdList.map { templateId -> dialog.objectLoader.loadObjectById(templateId).name }.joinToString()}】，取消这些模板后将删除从这些模板中继承的属性，确定吗？",
                    "取消", onLeftClick = { it.dismiss() },
                    "确定", onRightClick = {
                        putHistory()
                        obj.updateTemplates(applyingTemplateIdList, removalTemplateIdList)
                        it.dismiss()
                    }
                ).setOnDismissListener {
                    // Runs on dismissal from either button, so the list, properties and file are
                    // refreshed even when the user cancels.
                    refreshTemplateList()
                    refreshPropertyList()
                    save()
                }
            } else {
                // 更新模板
                applyingTemplateIdList.forEach { id ->
                    obj.applyTemplate(id)
                }
                refreshTemplateList()
                refreshPropertyList()
                save()
            }
        }
    }

    /**
     * Copies obj into the widgets and rebuilds the alias list with the placeholder appended last.
     */
    fun refreshMaterialInfo() {
        findViewById<EditText>(R.id.materialNameEt).setText(obj.name)
        findViewById<TextView>(R.id.materialNameCountTv).text = "${obj.name.length}/$maxNameCount"
        findViewById<EditText>(R.id.materialDescEt).setText(obj.desc)
        findViewById<CheckBox>(R.id.materialTemplateCheckBox).isChecked = obj.isTemplate
        findViewById<CheckBox>(R.id.materialSingletonCheckBox).isChecked = obj.isSingleton
        findViewById<CheckBox>(R.id.materialSingletonCheckBox).isEnabled = !obj.isTemplate
        refreshSingletonTextColor()
        val list = arrayListOf<String>()
        list.addAll(obj.alias)
        list.add("添加别名")
        adapterAliasList.setItems(list)
    }

    fun putHistory() {
        // Stores the current state of obj under its path with MaterialTimeMachine; called just
        // before template removals.
        MaterialTimeMachine.putHistory(obj.path, obj)
    }

    /**
     * Dims the singleton box and its tip to 0.6 alpha whenever the box is disabled, which happens
     * while obj is a template.
     */
    fun refreshSingletonTextColor() {
        if (findViewById<CheckBox>(R.id.materialSingletonCheckBox).isEnabled) {
            findViewById<CheckBox>(R.id.materialSingletonCheckBox).alpha = 1f
            findViewById<TextView>(R.id.singletonTip).alpha = 1f
        } else {
            findViewById<CheckBox>(R.id.materialSingletonCheckBox).alpha = 0.6f
            findViewById<TextView>(R.id.singletonTip).alpha = 0.6f
        }
    }

    fun refreshTemplateList() {
        val templateList = arrayListOf<String>()
        // The shared map is cleared, so colours are assigned afresh by position on every refresh.
        templateColorMap.clear()
        var index = 0
        obj.templates.forEach { id ->
            if (ObjectType.fromName(id) == null) {
                try {
                    objectLoader.loadObjectById(id)
                } catch (e: ObjectNotFoundException) {
                    // A template that no longer exists is skipped and does not use up a colour.
                    // For templates [A, missing, C], A gets the first colour and C the second.
                    return@forEach
                }
                templateList.add(id)
                if (id !in templateColorMap) {
                    // index counts only coloured templates, so the eighth template wraps to the
                    // first colour (7 % 7 = 0).
                    templateColorMap[id] = Color.parseColor(templateColorList[index % templateColorList.size])
                    index += 1
                }
            }
        }
        adapterTemplate.setItems(templateList)
    }
}
