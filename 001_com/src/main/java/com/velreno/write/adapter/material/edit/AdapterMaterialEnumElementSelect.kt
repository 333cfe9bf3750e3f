/*
 * Checkbox list for picking enum elements, keeping picks by element id in selectedElementIdSet. A
 * click toggles an element, and in single-select mode a new pick first clears the others. Rows are
 * numbered from elementList unless the order rule is DISORDERED, and elements that point to
 * objects show the loaded object's name.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dip

/**
 * 选择列表项：单选时选中一项会取消其它项，多选时点击切换
 */
class AdapterMaterialEnumElementSelect(
    context: Context,
    val elementList: List<ObjectEnumElement>,
    val objectLoader: ObjectLoader,
    val isMultiSelect: Boolean
) : DLRecyclerAdapter<ObjectEnumElement>(context) {
    /**
     * Picked element ids in pick order.
     */
    val selectedElementIdSet = linkedSetOf<String>()
    private var orderRule = ObjectEnumMaterial.OrderRule.ASC

    init {
        showEmptyView = true
        onItemClick { _, item, _ ->
            if (!selectedElementIdSet.remove(item.id)) {
                if (!isMultiSelect) selectedElementIdSet.clear()
                selectedElementIdSet += item.id
            }
            // The whole list is rebound because a single-select pick can uncheck another row.
            notifyDataSetChanged()
        }
    }

    fun setOrderRule(orderRule: ObjectEnumMaterial.OrderRule) {
        this.orderRule = orderRule
        // Rebinds all rows to add or drop the number prefixes.
        notifyDataSetChanged()
    }

    override fun getEmptyView(): Any = EmptyView(context).apply { setEmptyTip("该列表没有列表项") }

    override fun getView(viewType: Int): Any = CheckBox(context).apply {
        id = R.id.enumElementSelectCb
        // Not clickable, so taps reach the item click handler, which updates the set.
        isClickable = false
        setTextColor(context.colorSkinCompat(R.color.mainTextColor))
        setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
    }

    override fun View.onItemInflate(position: Int, item: ObjectEnumElement, viewHolder: DLViewHolder) {
        // The number is the element's index in elementList plus one, so the third element shows
        // "3. "; DISORDERED shows no number.
        val prefix = if (orderRule == ObjectEnumMaterial.OrderRule.DISORDERED) "" else "${elementList.indexOf(item) + 1}. "
        // Object and LinkedText elements hold an object id and show that object's name, or a
        // not-found message if loading throws; other types show their value or a not-set message.
        val text = if (item.metaType == ObjectType.Object || item.metaType == ObjectType.LinkedText) {
            try {
                objectLoader.loadObjectById(item.value?.value ?: "").name
            } catch (e: Exception) {
                "该列表项指向的设定不存在"
            }
        } else item.value?.value ?: "该列表项未设置值"
        findViewById<CheckBox>(R.id.enumElementSelectCb).apply {
            this.text = prefix + text
            isChecked = item.id in selectedElementIdSet
        }
    }
}
