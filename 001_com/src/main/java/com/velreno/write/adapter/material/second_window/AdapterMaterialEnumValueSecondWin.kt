/*
 * Shows an enum-typed material property in the second window as a list of the enum elements it has
 * selected. The adapter first checks that it can handle the row. It then loads the referenced enum
 * through the property's object loader. It keeps the elements whose ids appear in the property's
 * values, or only the first match for single-value properties, and builds one spannable string
 * with an optional number prefix per line. Object and linked-text entries become links that open a
 * previewer through the router.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.context.inflateView
import androidx.core.graphics.ColorUtils
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod

/**
 * textColor sets the content text colour and, at alpha 20 out of 255, the background tint of the
 * same view.
 */
class AdapterMaterialEnumValueSecondWin(
    val isReadMode: Boolean = false, override var textColor: Int
) : IMaterialPropValueSecondWinAdapter {

    /**
     * Only enum properties that point to an enum through a non-empty id are claimed by this
     * adapter.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        val item = adapter[position]
        return item.metaType == ObjectType.Enum && item.typeObjectId.isNotEmpty()
    }

    override fun getView(context: Context): View = context.inflateView(R.layout.item_material_prop_edit_enum_value)!!

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        findViewById<TextView>(R.id.itemMaterialPropContentTv).apply {
            backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(textColor, 20))
            setTextColor(textColor)
        }

        // Any exception while loading the enum is treated the same as a missing list, so the row
        // shows the placeholder message instead of failing.
        val listMeta = try {
            item.objectLoader.loadEnumById(item.typeObjectId!!)
        } catch (e: Exception) {
            null
        }
        if (listMeta == null) {
            findViewById<TextView>(R.id.itemMaterialPropContentTv)
                .setText("该属性指向的列表已被删除")
            return
        }

        val valueList = item.values.map { it.value }
        val elementList = listMeta.elementList
        val mutableList = mutableListOf<ObjectEnumElement>()
        val indexMap = hashMapOf<ObjectEnumElement, Int>()
        // count holds each element's position in the full enum list, so numbering follows the
        // enum's own order rather than the order of the values; for example, a selected element at
        // position 2 is shown as 3.
        var count = 0
        elementList.forEach { element ->
            if (valueList.contains(element.id)) {
                // For a single-value property only the first matching element is kept, and later
                // matches are skipped.
                if (mutableList.isEmpty() || item.isMultipleValue) {
                    mutableList.add(element)
                    indexMap[element] = count
                } else {
                    return@forEach
                }
            }
            count++
        }
        val sb = SpannableStringBuilder()
        mutableList.forEach {
            // Index 3 yields "3." followed by two spaces, and index 12 yields "12." followed by
            // one space, so the text after the prefix lines up for numbers of up to three digits.
            val index = (indexMap[it] ?: 0) + 1
            // Ordered lists get a "N." prefix padded with spaces up to three characters
            val prefix = if (listMeta.orderRule != ObjectEnumMaterial.OrderRule.DISORDERED)
                "$index.${(0 until kotlin.math.max(0, 3 - "$index".length)).joinToString("") { " " }}" else ""
            // Object and linked-text elements show the referenced object's name, plus its
            // description after a colon when there is one; an entry whose value or object is null
            // produces no line at all.
            if (it.metaType in arrayOf(ObjectType.Object, ObjectType.LinkedText)) {
                val value = it.value
                if (value != null) {
                    val obj = value.getObject()
                    if (obj != null) {
                        val text = "$prefix${obj.name}" + if (obj.desc.isNotEmpty()) "：${obj.desc}" else " "
                        val spanText = SpannableString(text)
                        // Only the name is clickable, from the end of the prefix to the end of the
                        // name. A click asks the router to load the material previewer page in the
                        // editor's second window for that object.
                        spanText.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                Router.dispatchEvent(
                                    "action/editorSecondWindow/loadPage", data = mapOf(
                                        "path" to "content/editorSecondWindow/materialPreviewer",
                                        "data" to mapOf(
                                            "path" to obj.path,
                                            "isVirtualFile" to MaterialUtils.isObjectMaterialVirtual(
                                                obj
                                            ),
                                            "objectLoader" to obj.objectLoader
                                        )
                                    )
                                )
                            }
                        }, prefix.length, (prefix + obj.name).length, SPAN_EXCLUSIVE_EXCLUSIVE)
                        sb.append(spanText).append("\n")
                    }
                }
            } else sb.append("$prefix${it.value?.value ?: "无内容"}").append("\n")
        }
        findViewById<TextView>(R.id.itemMaterialPropContentTv).apply {
            // Without this movement method the ClickableSpan links would not react to taps.
            movementMethod = MyLinkMovementMethod
        }
        // Strips the newlines appended after the last entry so the text does not end with blank
        // lines.
        while (sb.isNotEmpty() && sb.last() == '\n') {
            sb.delete(sb.lastIndex, sb.length)
        }
        findViewById<TextView>(R.id.itemMaterialPropContentTv).text = sb
    }
}
