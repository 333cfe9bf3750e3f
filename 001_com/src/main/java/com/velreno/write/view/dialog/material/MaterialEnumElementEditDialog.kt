package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSelectButton
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import ui.widget.afterTextChanged

/**
 * 新建或编辑列表项（集合元素）：值为文本（新建时每行一项）或其它设定（新建时可多选）
 * @param element 为 null 时新建
 * @param materialSelectDir 选择设定时打开的文件夹
 */
class MaterialEnumElementEditDialog(
    context: Context,
    val materialDir: String,
    val element: ObjectEnumElement?,
    val objectLoader: ObjectLoader,
    val type: ObjectType,
    val materialSelectDir: String = materialDir
) : Dialog(context, R.style.NooyDialogStyle) {
    val adapterElementType = AdapterSelectButton(context)
    val selectedMaterial = linkedSetOf<ObjectMaterial>()
    var curValue = ""
    @set:JvmName("assignOnConfirm")
    var onConfirm: (ObjectType, String, Set<ObjectMaterial>) -> Unit = MaterialEnumOnConfirmHandler

    init {
        setContentView(R.layout.dialog_material_enum_element_edit)
        findViewById<TextView>(R.id.dialogTitle).text = if (element == null) "新建列表项" else "编辑列表项"
        adapterElementType.setItems(listOf("文本", "其它设定"))
        val isMaterial = type == ObjectType.Object || type == ObjectType.LinkedText
        adapterElementType.selectedSet += if (isMaterial) "其它设定" else "文本"
        findViewById<RecyclerView>(R.id.elementTypeList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterElementType
        }
        if (element != null) {
            if (isMaterial) {
                try {
                    selectedMaterial += objectLoader.loadObjectById(element.value?.value ?: "")
                } catch (e: Exception) {
                }
            } else {
                curValue = element.value?.value ?: ""
            }
        }
        findViewById<EditText>(R.id.elementValueEt).apply {
            setText(curValue)
            hint = if (element == null) "列表项的值，每行一项" else "列表项的值"
            afterTextChanged { curValue = it?.toString() ?: "" }
        }
        adapterElementType.onItemClick { _, item, _ ->
            adapterElementType.selectedSet.clear()
            adapterElementType.selectedSet += item
            adapterElementType.notifyDataSetChanged()
            refreshValue()
        }
        findViewById<TextView>(R.id.elementMaterialTv).setOnClickHandler(MaterialEnumSelectClickHandler(this))
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler(MaterialEnumCloseClickHandler(this))
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler { confirm() }
        refreshValue()
    }

    fun setOnConfirm(listener: (ObjectType, String, Set<ObjectMaterial>) -> Unit) {
        onConfirm = listener
    }

    /**
     * 按选择的值类型显示文本输入框或选中的设定
     */
    fun refreshValue() {
        val materialTv = findViewById<TextView>(R.id.elementMaterialTv)
        if (adapterElementType.selectedSet.first() == "其它设定") {
            findViewById<EditText>(R.id.elementValueEt).setGone()
            materialTv.setVisible()
            materialTv.text = selectedMaterial.joinToString("、") { it.name }
        } else {
            materialTv.setGone()
            findViewById<EditText>(R.id.elementValueEt).setVisible()
        }
    }

    private fun confirm() {
        val isMaterial = adapterElementType.selectedSet.first() == "其它设定"
        if (isMaterial && selectedMaterial.isEmpty()) {
            context.showToastMessage("请选择设定")
            return
        }
        if (!isMaterial && curValue.isBlank()) {
            context.showToastMessage("请输入列表项的值")
            return
        }
        dismiss()
        onConfirm(if (isMaterial) ObjectType.Object else ObjectType.Text, curValue, LinkedHashSet(selectedMaterial))
    }
}
