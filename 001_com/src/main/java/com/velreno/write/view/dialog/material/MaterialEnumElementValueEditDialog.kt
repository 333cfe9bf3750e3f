/*
 * Shows enum elements in a list dialog, lets the user pick one or several, and reports the chosen
 * ids through onConfirm. The constructor inflates the layout, gives the adapter its order rule,
 * attaches it to the list, wires the buttons, seeds the selection and shows the items that pass
 * filter. The adapter's selectedElementIdSet is the selection state: initData seeds it and both
 * buttons read it.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.write.R
import com.velreno.write.adapter.material.edit.AdapterMaterialEnumElementSelect
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial

class MaterialEnumElementValueEditDialog(
    context: Context, val objectLoader: ObjectLoader,
    val orderRule: ObjectEnumMaterial.OrderRule,
    val elementList: List<ObjectEnumElement>,
    val selectedElements: List<String>,
    val isMultiSelect: Boolean = false,
    val filter: (ObjectEnumElement) -> Boolean = { true },
    val selectTip: String = "",
    val selectTipColor: Int = Color.WHITE
) : Dialog(context, R.style.NooyDialogStyle) {

    // Owns the selection set that initData fills and the confirm and close buttons read.
    val adapter = AdapterMaterialEnumElementSelect(context, elementList, objectLoader, isMultiSelect)

    var onConfirm: (Set<String>) -> Unit = {}
    // Reads and writes the title view directly, so it works only after init has called
    // setContentView.
    var title: String
        get() = findViewById<TextView>(R.id.dialogTitle).text.toString()
        set(value) {
            findViewById<TextView>(R.id.dialogTitle).text = value
        }

    init {
        // Must run first: every findViewById call in this class looks up views from this layout.
        setContentView(R.layout.dialog_material_enum_element_select)
        with(adapter) {
            setOrderRule(orderRule)
        }
        findViewById<RecyclerView>(R.id.enumElementSelectList).adapter = adapter
        findViewById<RecyclerView>(R.id.enumElementSelectList).layoutManager = LinearLayoutManager(context)
        bindEvents()
        initData()
        initSelectTip()
    }

    fun bindEvents() {
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // An empty selection shows a toast and keeps the dialog open, so onConfirm never
            // receives an empty set.
            val result = adapter.selectedElementIdSet
            if (result.isEmpty()) {
                context.showToastMessage("请选择列表项")
                return@setOnClickHandler
            }
            dismiss()
            onConfirm(result)
        }
        // Sorting and joining both sides ignores order and duplicates: an initial ["b","a","a"]
        // and a selection {a,b} both become "a, b", so the dialog closes without asking.
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            // Ask before discarding a selection that differs from the initial one
            if (selectedElements.toSortedSet().joinToString() != adapter.selectedElementIdSet.toSortedSet()
                    .joinToString()
            ) {
                NooyDialog.showMessage(
                    context,
                    "提示",
                    "您已经修改了列表项，确定要舍弃修改吗？",
                    "取消",
                    { dialog ->
                        dialog.dismiss()
                    },
                    "确定",
                    { dialog ->
                        dialog.dismiss()
                        // Closes this dialog as well, dropping the changed selection without
                        // calling onConfirm.
                        dismiss()
                    })
            } else dismiss()
        }
    }

    fun initData() {
        if (selectedElements.isNotEmpty()) {
            // Multi-select adds every given id unchecked, including ids that are not in
            // elementList.
            if (isMultiSelect) {
                adapter.selectedElementIdSet.addAll(selectedElements)
            } else {
                // Single-select keeps only the first element, in elementList order, whose id was
                // given. For example, with list [x,y] and given [y,x], only x is selected.
                for (e in elementList) {
                    if (selectedElements.contains(e.id)) {
                        adapter.selectedElementIdSet.add(e.id)
                        break
                    }
                }
            }
        }
        // The filter limits only the shown rows. Ids seeded above can be hidden by it, yet they
        // stay in the set that confirm returns.
        adapter.setItems(elementList.filter(filter))
    }

    fun initSelectTip() {
        if (selectTip.isEmpty()) findViewById<TextView>(R.id.selectTipTv).setGone()
        else {
            findViewById<TextView>(R.id.selectTipTv).setVisible()
            findViewById<TextView>(R.id.selectTipTv).text = selectTip
            // White means no color was given, so passing white keeps the layout's own text color.
            if (selectTipColor != Color.WHITE) {
                findViewById<TextView>(R.id.selectTipTv).setTextColor(selectTipColor)
            }
        }
    }
}
