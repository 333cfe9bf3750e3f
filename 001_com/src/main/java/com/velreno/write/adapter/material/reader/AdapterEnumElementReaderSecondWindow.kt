/*
 * Split-screen rows for enum elements, numbered by order rule. setTextColor stores the new color
 * and rebinds every row so all of them use it.
 */
package com.velreno.write.adapter.material.reader

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial

/**
 * 分屏中列表设定的元素，按排序规则编号
 */
class AdapterEnumElementReaderSecondWindow(
    context: Context,
    private var textColor: Int,
    val orderRule: ObjectEnumMaterial.OrderRule,
    val objectLoader: ObjectLoader
) : DLRecyclerAdapter<ObjectEnumElement>(context) {

    fun setTextColor(color: Int) {
        textColor = color
        notifyDataSetChanged()
    }

    override fun getView(viewType: Int): Any = R.layout.item_enum_element_reader_second_window

    override fun View.onItemInflate(position: Int, item: ObjectEnumElement, viewHolder: DLViewHolder) {
        // DES counts down: with 5 items, position 0 shows 5 and position 4 shows 1. Every other
        // rule counts up from 1, including DISORDERED.
        val number = if (orderRule == ObjectEnumMaterial.OrderRule.DES) itemCount - position else position + 1
        findViewById<TextView>(R.id.elementValueTv).apply {
            text = "$number. ${item.value?.value ?: ""}"
            setTextColor(textColor)
        }
    }
}
