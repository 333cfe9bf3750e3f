/*
 * Edits one enum material, loaded from the path given in the launching intent: its name,
 * description, order rule and element list. Every edit is saved to disk at once. onCreate reads
 * the extras and loads the material through the object loader, then builds the toolbar actions and
 * the two adapters, and calls bindEvents and then initData. The adapter's list is the working copy
 * of the elements, and save writes it back into enumMaterial. Snapshots go to MaterialTimeMachine
 * when the screen stops, and before a bulk conversion or a deletion.
 */
package com.velreno.write.view.activity.material

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.loadDrawable
import app.context.showCustomToast
import ui.widget.afterTextChanged
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSelectButton
import com.velreno.write.adapter.material.edit.AdapterMaterialEnumElementEdit
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.ViewUtils
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.recycler_scroller.RecyclerFastScroller
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.dialog.material.MaterialEnumElementEditDialog
import com.velreno.write.view.dialog.material.MaterialEnumElementValueEditDialog
import com.velreno.write.view.dialog.material.MaterialHistoryDialog
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import com.velreno.write.view.toolbar.SimpleToolbar

class EnumEditActivity : BaseActivity() {

    /**
     * 枚举值列表排序规则对应的名称
     */
    val orderRuleNameMap = mapOf(
            ObjectEnumMaterial.OrderRule.ASC to "有序",
            ObjectEnumMaterial.OrderRule.DES to "倒序",
            ObjectEnumMaterial.OrderRule.DISORDERED to "无序",
    )

    /**
     * 拖拽辅助类，方便枚举值进行拖动
     */
    val itemTouchHelper = ItemTouchHelper(EnumItemTouchCallback(this))

    /**
     * Holds the working element list that save copies into enumMaterial, so any change to the list
     * must be made through this adapter.
     */
    lateinit var adapterEnumElement: AdapterMaterialEnumElementEdit

    lateinit var adapterSelectButton: AdapterSelectButton

    lateinit var objectPath: String

    lateinit var materialDir: String

    lateinit var objectLoader: NooyVirtualObjectLoader

    lateinit var enumMaterial: ObjectEnumMaterial

    fun initData() {
        // The selected set holds the display name, not the enum value, so it must match one of the
        // strings passed to setItems.
        adapterSelectButton.selectedSet.add(orderRuleNameMap[enumMaterial.orderRule]!!)
        // Button position 0 is "有序" and position 1 is "无序"; the click handler in bindEvents maps
        // position 0 to ASC and any other position to DISORDERED.
        adapterSelectButton.setItems(listOf("有序", "无序"))
        findViewById<EditText>(R.id.materialNameEt).setText(enumMaterial.name)
        findViewById<EditText>(R.id.materialDescEt).setText(enumMaterial.desc)
        refreshElementList()
    }

    fun bindEvents() {
        findViewById<EditText>(R.id.materialNameEt).afterTextChanged {
            it?.let {
                val newName = it.toString()
                // An empty name is never stored, so the previous name stays, while the counter
                // still updates: typing "abc" shows "3/40".
                if (newName.isNotEmpty() && enumMaterial.name != newName) {
                    enumMaterial.name = newName
                    findViewById<SimpleToolbar>(R.id.toolbar).setTitle(enumMaterial.name)
                    save()
                }
                val materialNameCountTv = findViewById<TextView>(R.id.materialNameCountTv)
                materialNameCountTv.text = "${newName.length}/40"
            }
        }
        findViewById<EditText>(R.id.materialDescEt).afterTextChanged {
            it?.let {
                val val_ = it.toString()
                // This equality check skips the save when setText in initData writes back the same
                // stored value, because the watchers are attached before initData runs.
                if (this.enumMaterial.desc == val_) return@afterTextChanged else {
                    this.enumMaterial.desc = val_
                    this.save()
                }
            }
        }
        adapterSelectButton.onItemClick { v, item, posi ->
            // 枚举值列表排序规则切换
            enumMaterial.orderRule = if (posi == 0) ObjectEnumMaterial.OrderRule.ASC else ObjectEnumMaterial.OrderRule.DISORDERED
            // Clearing before adding keeps only one order rule selected at a time.
            adapterSelectButton.selectedSet.clear()
            adapterSelectButton.selectedSet.add(item)
            adapterSelectButton.notifyDataSetChanged()
            save()
            refreshElementList()
        }
        adapterEnumElement.onItemClick { v, item, posi ->
            editEnumElement(item, posi)
        }
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.enumValueList))
    }

    fun refreshElementList() {
        // The adapter receives the current rule along with the element list, so this is also
        // called after an order change or a recovery.
        adapterEnumElement.orderRule = enumMaterial.orderRule
        adapterEnumElement.setItems(enumMaterial.elementList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enum_edit)
        // Both extras are required; if either is missing, the !! throws here.
        materialDir = intent.getStringExtra("materialDir")!!
        objectPath = intent.getStringExtra("objectPath")!!
        objectLoader = getObjectLoader(materialDir)
        // If loading fails, the activity finishes and returns before any view or adapter is set
        // up.
        try {
            enumMaterial = objectLoader.loadEnumByPath(objectPath)
        } catch (e: Exception) {
            finish()
            return
        }
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(enumMaterial.name)
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick { finish() }
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            ToolItem("新建属性", loadDrawable(R.drawable.ic__add)) { editEnumElement(null, 0) },
            ToolItem("预览列表", loadDrawable(R.drawable.ic_read_mode)) {
                MaterialManagerViewNew.showMaterialReaderDialog(this, NooyFile(enumMaterial.path), materialDir)
            },
            ToolItem("文本转设定", loadDrawable(R.drawable.ic_convert)) {
                showText2Object()
            },
            ToolItem("历史版本", loadDrawable(R.drawable.ic_history)) {
                showHistory()
            },
        )
        adapterSelectButton = AdapterSelectButton(this)
        findViewById<RecyclerView>(R.id.orderRuleSelectList).adapter = adapterSelectButton
        findViewById<RecyclerView>(R.id.orderRuleSelectList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapterEnumElement = AdapterMaterialEnumElementEdit(this, objectLoader, itemTouchHelper)
        findViewById<RecyclerView>(R.id.enumValueList).adapter = adapterEnumElement
        findViewById<RecyclerView>(R.id.enumValueList).layoutManager = LinearLayoutManager(this)
        // Events are bound before initData fills the fields, so the text watchers fire during
        // initData; the equality checks in the listeners stop those calls from saving.
        bindEvents()
        initData()
        findViewById<RecyclerFastScroller>(R.id.fastScroller).attachRecyclerView(findViewById(R.id.enumValueList))
        ViewUtils.INSTANCE.refreshFastScrollerView(findViewById(R.id.fastScroller))
    }

    override fun onStop() {
        super.onStop()
        // Records a snapshot each time the screen stops, so leaving the editor leaves a
        // recoverable version.
        putHistory()
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        ViewUtils.INSTANCE.refreshFastScrollerView(findViewById(R.id.fastScroller))
    }

    fun showText2Object() {
        val enumMaterial = this.enumMaterial
        val validateList = enumMaterial.elementList.filter { it.metaType == ObjectType.Text }
        if (validateList.isEmpty()) {
            showCustomToast("没有需要转换的列表项")
            return
        }
        val validateList1 = enumMaterial.elementList.filter { it.metaType == ObjectType.Text }
        // Any Text element whose value is longer than 40 characters adds a warning to the dialog,
        // because longer values cannot become object names.
        val maxLengthListNameItem = validateList1.find { (it.value?.value?.length ?: 0) > 40 }

        MaterialEnumElementValueEditDialog(
            this,
            objectLoader,
            enumMaterial.orderRule,
            enumMaterial.elementList,
            enumMaterial.elementList.filter { it.metaType == ObjectType.Text }
                .map { it.id },
            true,
            { it.metaType == ObjectType.Text },
            selectTip = if (null != maxLengthListNameItem) {
                "列表中的部分文本元素超过40个字符，无法转换为设定，因为设定的名称必须在40个字符内。"
            } else "",
            selectTipColor = colorSkinCompat(R.color.colorDanger),
        ).apply {
            title = "选择要转换的列表项"
            show()
            // The confirm handler is attached after show, and it receives both the dialog and this
            // activity.
            onConfirm = EnumEditFolderPickLambda(this, this@EnumEditActivity)
        }
    }

    fun showHistory() {
        MaterialHistoryDialog(this, enumMaterial, objectLoader).apply {
            show()
            onDataRecoverComplete = { initData() }
        }
    }

    fun convertTextElement2ObjectElement(
        aimDir: String,
        elements: Collection<String>,
        materialTemplate: List<String>,
    ) {
        showCustomToast("转换值到文件夹：$aimDir")
        // The snapshot is taken before any element changes, so a conversion can be rolled back
        // from history.
        putHistory()
        val dirFile = VirtualFile(aimDir)
        val map = HashMap<String, ObjectMaterial>()
        // Existing objects in the target folder are indexed by name, so an element whose value
        // matches one is linked to it and no duplicate is created. If two files share a name, the
        // one listed later wins.
        if (dirFile.isDirectory()) {
            dirFile.listFiles { it.isFile() }.map { objectLoader.loadObjectByPath(it.path) }
                .forEach { map[it.name] = it }
        }
        val errorSet = HashSet<String>()
        elements.forEach { elementId ->
            enumMaterial.getElementById(elementId)?.let { element ->
                element.value?.let { elementVal ->
                    elementVal.value?.let { val_ ->
                        var existElementObject = map[val_]
                        try {
                            // Values over 40 characters are recorded as errors and the element is
                            // left unchanged.
                            if (val_.length > 40) errorSet += val_
                            else {
                                if (null == existElementObject) {
                                    existElementObject = objectLoader.createObject(aimDir, val_, *materialTemplate.toTypedArray())
                                    existElementObject.save()
                                }
                                // A matched or newly created object that accepts Text makes the
                                // element LinkedText; otherwise it becomes Object. In both cases
                                // the element stores the object's id.
                                if (existElementObject.isAssignableFrom(ObjectType.Text)) element.property.metaType = ObjectType.LinkedText
                                else element.property.metaType = ObjectType.Object
                                element.property.setValue(existElementObject.id)
                            }
                        } catch (e: Exception) {
                            errorSet += val_
                        }
                    }
                }
            }
        }
        // Saves even after partial failures, so the successful conversions are kept.
        enumMaterial.save()
        refreshElementList()
        if (errorSet.isNotEmpty()) {
            NooyDialog.showMessage(
                this,
                if (errorSet.size == elements.size) "转换失败" else "部分转换失败",
                "${if (errorSet.size == elements.size) "转换失败" else "部分转换失败"}，可能是内容太长，无法作为设定名称，因为设定名称必须在40个字符内。",
                rightBnTip = "知道了",
                onRightClick = { it.dismiss() }
            )
        }
    }

    fun save() {
        // For DES a separate copy of the adapter list is stored. In every other case enumMaterial
        // shares the adapter's list object, so later adapter edits reach the material directly.
        enumMaterial.elementList = if (enumMaterial.orderRule == ObjectEnumMaterial.OrderRule.DES) {
            val materialList = adapterEnumElement.list
            materialList.toList()
        } else {
            adapterEnumElement.list
        }
        enumMaterial.save()
    }

    /**
     * 判断某个类型的值是否已经在列表中存在
     */
    fun isElementExists(ot: ObjectType, value: String): Boolean {
        // A match needs both the same meta type and the same inner value; the same text under
        // another type does not count.
        adapterEnumElement.list.forEach {
            if (it.metaType == ot && it.value?.value == value) {
                return true
            }
        }
        return false
    }

    /**
     * 显示编辑列表项的弹窗
     * @param item 若为null，表示新建列表项，若为非null，表示编辑列表项
     */
    fun editEnumElement(item: ObjectEnumElement?, posi: Int) {
        // A new element takes the type of the first existing element, or Text when the list is
        // empty, so new entries follow the list's current type.
        val type = item?.metaType
                ?: (if (enumMaterial.elementList.isNotEmpty()) enumMaterial.elementList[0].metaType else ObjectType.Text)
        // This local shadows the field: the dialog gets the field value through this.materialDir,
        // and gets the folder that contains the enum file through the local.
        val materialDir = VirtualFileUtils.getParentPath(enumMaterial.path)
        val dialog = MaterialEnumElementEditDialog(
            this,
            this.materialDir,
            item,
            objectLoader,
            type,
            materialDir,
        )
        dialog.show()
        // The callback gets the position so that it can replace the edited element in place; for a
        // new element the position is 0.
        dialog.setOnConfirm(EnumElementEditCallback(dialog, this, item, posi))
    }

    fun putHistory() {
        MaterialTimeMachine.putHistory(enumMaterial.path, enumMaterial)
    }

    /**
     * Triggered through the router by ACTION_DELETE_ELEMENT rather than called directly. After
     * confirmation, a snapshot is taken first, then the element is removed from the adapter, and
     * save writes the shortened list.
     */
    @OnRouteEvent(eventName = ACTION_DELETE_ELEMENT)
    fun deleteItem(item: ObjectEnumElement, posi: Int) {
        NooyDialog.showMessage(this, "删除列表项", "您确定要删除这个列表项吗？", "取消", { _ -> }, "确定", {
            putHistory()
            adapterEnumElement.removeItemAt(posi)
            save()
            it.dismiss()
        })
    }

    companion object {
        /**
         * The route event name that deleteItem listens on; any sender that wants to delete an
         * element must use this exact string.
         */
        const val ACTION_DELETE_ELEMENT = "action/enumElement/delete"
    }
}
