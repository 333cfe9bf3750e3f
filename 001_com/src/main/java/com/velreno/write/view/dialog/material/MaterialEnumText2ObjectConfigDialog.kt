/*
 * A dialog for configuring a text-to-object conversion: the user picks a material type and, for
 * the 对象 type, any preset templates plus templates picked from the material folder, and confirming
 * passes a list of template ids or a single ObjectType name to onConfirm. The init block inflates
 * the layout and builds the type and preset selectors before the user-template area, because
 * refreshTemplateList reads the type adapter. templateMap is shared between the picker callback
 * and the confirm handler: the picker rebuilds it, keyed by the tag labels, and confirm maps the
 * selected labels back to materials through it.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSelectButton
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.activity.material.CreateMaterialActivity
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import kotlin.math.max

class MaterialEnumText2ObjectConfigDialog(
    context: Context,
    val materialDir: String,
    val objectLoader: ObjectLoader
) : Dialog(context, R.style.NooyDialogStyle) {
    val materialTypeList = listOf("对象", "文本")
    val presetTemplateList = listOf("角色", "地点", "世界")
    /**
     * Preset display names are turned into template ids only at confirm time; a selected name with
     * no entry here adds nothing.
     */
    val presetTemplateNameIdMap = mapOf(
        "角色" to "笔落核心库.char0000",
        "地点" to "笔落核心库.place000",
        "世界" to "笔落核心库.world000"
    )

    lateinit var adapterMaterialTypeSelect: AdapterSelectButton
    lateinit var adapterPresetTemplateSelect: AdapterSelectButton
    lateinit var adapterUserTemplateSelect: AdapterSelectButton

    /**
     * Keys are the labels shown as user-template tags, made unique by addTemplate2Map, so two
     * materials with the same name appear under folder-prefixed labels.
     */
    var templateMap = hashMapOf<String, ObjectMaterial>()

    /**
     * Receives template ids, or one ObjectType name when no template applies; the default does
     * nothing.
     */
    var onConfirm: (templateList: List<String>) -> Unit = {

    }

    /**
     * Inserts template under name, or renames both entries on a name clash. On a clash with a
     * different material, the existing entry is removed and both are re-added under names from
     * generateSpecificName; the recursion repeats if a new name clashes again. If both generated
     * names are equal, or the stored material equals template, the new template is not stored.
     */
    fun addTemplate2Map(
        name: String,
        template: ObjectMaterial,
        map: HashMap<String, ObjectMaterial>
    ) {
        if (map.containsKey(name)) {
            val material = map[name]!!
            if (material != template) {
                val specificName = generateSpecificName(material, template)
                if (specificName.first != specificName.second) {
                    map.remove(name)
                    addTemplate2Map(specificName.first, material, map)
                    addTemplate2Map(specificName.second, template, map)
                }
            }
        } else {
            map[name] = template
        }
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            NooyDialog.showMessage(context, title = "提示", message = "您确定要取消吗？这将放弃文本转设定。", leftBnTip = "取消", onLeftClick = {
                it.dismiss()
            }, rightBnTip = "确定", onRightClick = {
                it.dismiss()
                this.dismiss()
            })
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            val templateList = arrayListOf<String>()
            // first() needs a non-empty set; the type selector is seeded with one entry and every
            // click replaces it with exactly one.
            when (adapterMaterialTypeSelect.selectedSet.first()) {
                "对象", "模板" -> {
                    val layout = findViewById<TagFlowLayout>(R.id.userTemplateList).adapter
                    // Preset ids come first, in the selection set's iteration order, then the user
                    // templates checked in the flow layout.
                    adapterPresetTemplateSelect.selectedSet.forEach {
                        presetTemplateNameIdMap[it]?.let { id ->
                            templateList.add(id)
                        }
                    }
                    findViewById<TagFlowLayout>(R.id.userTemplateList).selectedList.forEach {
                        // selectedList holds tag positions; each is turned back into its label and
                        // then into the material through templateMap.
                        val template = templateMap[layout.getItem(it) as String]!!
                        templateList.add(template.id)
                    }
                    // With no template chosen, the plain Object type is sent instead.
                    if (templateList.isEmpty()) {
                        templateList.add(ObjectType.Object.name)
                    }
                }
                "列表" -> {
                    templateList.add(ObjectType.Enum.name)
                }
                "文本" -> {
                    templateList.add(ObjectType.Text.name)
                }
            }
            this.onConfirm(templateList)
            this.dismiss()
        }
    }

    // Walks both paths upwards from the parent folder until they differ and prefixes the names with that folder
    fun generateSpecificName(material1: ObjectMaterial, material2: ObjectMaterial): Pair<String, String> {
        val pathList1 = VirtualFileUtils.splitPath(material1.path)
        val pathList2 = VirtualFileUtils.splitPath(material2.path)
        // i counts folders up from the file's parent; an index below zero falls back to the first
        // path element. For split paths [a, x, Hero] and [a, y, Hero], i = 1 compares x with y and
        // gives "x/Hero" and "y/Hero". For [p, x, c, Hero] and [p, y, c, Hero], c matches at i =
        // 1, so i = 2 gives "x/.../Hero" and "y/../Hero".
        for (i in 1..max(pathList1.lastIndex, pathList2.lastIndex)) {
            val folder1 = pathList1.getOrElse(pathList1.lastIndex - i) { pathList1.first() }
            val folder2 = pathList2.getOrElse(pathList2.lastIndex - i) { pathList2.first() }
            if (folder1 != folder2) {
                return if (i > 1) {
                    Pair(
                        if (pathList1.lastIndex - i >= 0) "$folder1/.../${material1.name}" else material1.name,
                        if (pathList2.lastIndex - i >= 0) "$folder2/../${material2.name}" else material2.name
                    )
                } else {
                    Pair(
                        if (pathList1.lastIndex - i >= 0) "$folder1/${material1.name}" else material1.name,
                        if (pathList2.lastIndex - i >= 0) "$folder2/${material2.name}" else material2.name
                    )
                }
            }
        }
        // With no differing folder the plain names are returned, which addTemplate2Map treats as
        // unresolvable when they are equal.
        return Pair(material1.name, material2.name)
    }

    fun initMaterialTypeSelectList() {
        adapterMaterialTypeSelect = AdapterSelectButton(context)
        adapterMaterialTypeSelect.setItems(materialTypeList)
        // Seeding the first entry keeps the confirm handler's first() call and the template area's
        // visibility valid before any click.
        adapterMaterialTypeSelect.selectedSet.add(materialTypeList[0])
        findViewById<RecyclerView>(R.id.createTypeList).adapter = adapterMaterialTypeSelect
        findViewById<RecyclerView>(R.id.createTypeList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapterMaterialTypeSelect.onItemClick { _, it, position ->
            adapterMaterialTypeSelect.selectedSet.clear()
            adapterMaterialTypeSelect.selectedSet.add(it)
            adapterMaterialTypeSelect.notifyDataSetChanged()
            // Shows or hides the template section to match the new type.
            refreshTemplateList()
        }
    }

    fun initPresetTemplateSelectList() {
        adapterPresetTemplateSelect = AdapterSelectButton(context)
        adapterPresetTemplateSelect.setItems(presetTemplateList)
        findViewById<RecyclerView>(R.id.presetTemplateListView).adapter = adapterPresetTemplateSelect
        findViewById<RecyclerView>(R.id.presetTemplateListView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapterPresetTemplateSelect.onItemClick { _, it, position ->
            if (adapterPresetTemplateSelect.selectedSet.contains(it)) {
                adapterPresetTemplateSelect.selectedSet.remove(it)
            } else {
                adapterPresetTemplateSelect.selectedSet.add(it)
            }
            adapterPresetTemplateSelect.notifyItemChanged(position)
        }
    }

    fun initTemplateList() {
        // Runs before the flow layout gets an adapter, so the template section starts with the
        // visibility that matches the seeded type.
        refreshTemplateList()

        adapterUserTemplateSelect = AdapterSelectButton(context)
        findViewById<TagFlowLayout>(R.id.userTemplateList).adapter =
            CreateMaterialActivity.UserTemplateAdapter(context, emptyList<String>())
        findViewById<TagFlowLayout>(R.id.userTemplateList).setOnTagClickListener { view, position, parent ->
            // The last tag opens the template picker
            if (position == findViewById<TagFlowLayout>(R.id.userTemplateList).adapter.count - 1) {
                this.selectUserTemplate()
                true
            } else {
                false
            }
        }
    }

    fun refreshTemplateList() {
        // Only the object-like types show template selection; other types hide it with setGone.
        if (adapterMaterialTypeSelect.selectedSet.contains("对象") || adapterMaterialTypeSelect.selectedSet.contains("模板")) {
            findViewById<LinearLayout>(R.id.selectTemplateContainer).setVisible()
        } else {
            findViewById<LinearLayout>(R.id.selectTemplateContainer).setGone()
        }
    }

    fun selectUserTemplate() {
        // Turns the currently selected tags back into material paths so the picker opens with them
        // already chosen.
        val templateList = findViewById<TagFlowLayout>(R.id.userTemplateList).let {
            (it.adapter as CreateMaterialActivity.UserTemplateAdapter).let { adapter ->
                adapter.selectedSet.map { pos ->
                    templateMap[adapter.getItem(pos)]!!.path
                }
            }
        }
        val dialog = MaterialSelectDialog(context, materialDir, objectLoader, { path, _ ->
            objectLoader.loadObjectByPath(path).isTemplate
        }, true, preSelected = templateList)
        dialog.show()
        dialog.setTitle("请选择要添加的模板")
        dialog.setOnConfirm {
            // The map is rebuilt from the picker's result alone, so templates left unchecked in
            // the picker disappear from the tags.
            templateMap.clear()
            it.forEach {
                val material = objectLoader.loadObjectByPath(it)
                addTemplate2Map(material.name, material, templateMap)
            }

            // TagFlowLayout keeps its selected positions in a private set
            val selectedSetField = TagFlowLayout::class.java.getDeclaredField("mSelectedView")
            selectedSetField.isAccessible = true

            findViewById<TagFlowLayout>(R.id.userTemplateList).let {
                // Labels come from the HashMap's keys, so tag order follows the map's iteration
                // order, not the order chosen in the picker.
                val adapter = CreateMaterialActivity.UserTemplateAdapter(context, templateMap.keys.toList())
                // Every new tag starts selected, in the adapter's own set that selectUserTemplate
                // reads on the next open.
                adapter.selectedSet.addAll(0..adapter.data.lastIndex)
                it.adapter = adapter
                (selectedSetField.get(findViewById<TagFlowLayout>(R.id.userTemplateList))
                        as HashSet<Int>).addAll(0 until templateMap.keys.size)
                // Checks each tag view so the display matches the forced selection.
                it.children.forEach {
                    (it as TagView).isChecked = true
                }
                it.selectedList
            }
        }
    }

    init {
        // The content view must be set before the init functions, since they all look up views by
        // id.
        setContentView(R.layout.dialog_text2object_config)
        this.initPresetTemplateSelectList()
        // Must run before initTemplateList and bindEvents, which read the lateinit type adapter.
        this.initMaterialTypeSelectList()
        this.initTemplateList()
        this.bindEvents()
    }
}
