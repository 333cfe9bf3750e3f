/*
 * Renders an enum-typed material property as read-only text: it resolves the property's target
 * list, picks the list elements whose ids appear among the stored values, and writes one line per
 * element into a SpannableStringBuilder. Elements of object or linked-text type become tappable
 * names that open a reader dialog, while other elements show their plain value.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.context.inflateView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import kotlinx.android.synthetic.main.item_material_prop_edit_enum_value.view.*
import kotlin.math.max

open class AdapterMaterialEnumValue(val isReadMode: Boolean = false) : IMaterialPropValueAdapter {
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        val item = adapter[position]
        return item.metaType == ObjectType.Enum
    }

    override fun getView(context: Context): View = inflateView(context, R.layout.item_material_prop_edit_enum_value)!!

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        // Without a target list id nothing can be resolved, so the row shows a notice and skips
        // the rest of the binding.
        if (item.typeObjectId.isEmpty()) {
            itemMaterialPropContentTv.text = "该属性未指定目标列表"
            return
        }
        // The list is loaded through the property's own loader, and a thrown exception is treated
        // the same as a missing list.
        val listMeta = try {
            item.objectLoader.loadEnumById(item.typeObjectId)
        } catch (e: Exception) {
            null
        }
        if (listMeta == null) {
            itemMaterialPropContentTv.text = "该属性指向的列表已被删除"
            return
        }
        //绑定值
        var childrenValues = item.values.map { it.value }                   //子项实际值
        val children = mutableListOf<ObjectEnumElement>()                   //渲染时绑定的值
        val childrenIndex = hashMapOf<ObjectEnumElement, Int>()             //子项index缓存
        // The inherited property's values are used only when this property holds none, so any
        // value of its own replaces the template's values entirely.
        if (childrenValues.isEmpty() && item.isExtendFromTemplate) {
            //尝试解析父类属性的值
            childrenValues = (item.rawProperty?.values ?: listOf()).map { it.value }
        }
        // index counts every list element, matched or not, so the third list element is numbered 3
        // even when it is the only one selected.
        var index = 0
        for (element in listMeta.elementList) {
            if (element.id in childrenValues) {
                // For a single-value property the first match in list order wins and the scan
                // stops at the second match, so the order of the stored values plays no part.
                if (!children.isEmpty() && !item.isMultipleValue) {
                    break
                }
                children.add(element)
                childrenIndex[element] = index
            }
            index++
        }
        val sb = SpannableStringBuilder()
        children.forEach { element ->
            val number = (childrenIndex[element] ?: 0) + 1
            val prefixStr = if (listMeta.orderRule != ObjectEnumMaterial.OrderRule.DISORDERED) {
                // The prefix is the number, a dot and spaces up to a width of three digits: 7
                // gives "7." plus two spaces and 12 gives "12." plus one space. max keeps the
                // padding at zero from four digits on.
                number.toString() + "." + (0 until max(0, 3 - number.toString().length)).joinToString("") { " " }
            } else {
                ""
            }
            when {
                element.metaType in arrayOf(ObjectType.Object, ObjectType.LinkedText) -> {   //由于对象|关联文本类型，我们则渲染成对应的可点击对象
                    // An element whose object cannot be resolved is left out of the output
                    // altogether.
                    element.value?.getObject()?.let { obj ->
                        val prefixAndName = "$prefixStr${obj.name}"
                        var text = "$prefixAndName${if (obj.desc.isNotEmpty()) "：${obj.desc}" else " "}"

                        val name = SpannableString(text).apply {
                            val clickableSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    MaterialManagerViewNew.showMaterialReaderDialog(
                                        this@onItemInflate.context,
                                        NooyFile(obj.path),
                                        objectLoader.dir
                                    )
                                }
                            }
                            // The span runs from the end of the numbering prefix to the end of the
                            // name, so only the name responds to taps and the prefix and
                            // description do not.
                            setSpan(
                                clickableSpan, prefixStr.length, prefixAndName.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        sb.append(name).append("\n")
                    }
                }
                else -> {
                    val displayText = element.value?.value ?: "无内容"
                    sb.append("$prefixStr$displayText").append("\n")
                }
            }
        }
        // Without a link movement method, the ClickableSpan objects in the text would not receive
        // taps.
        itemMaterialPropContentTv.movementMethod = MyLinkMovementMethod
        // Each element ends with a newline, so trailing ones are removed to avoid a blank last
        // line.
        while (!sb.isEmpty() && sb.last() == '\n')
            sb.delete(sb.lastIndex, sb.length)
        itemMaterialPropContentTv.text = sb
    }
}
