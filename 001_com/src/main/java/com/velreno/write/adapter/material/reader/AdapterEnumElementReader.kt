/*
 * Renders each enum element as a single TextView row, with a bullet or number in front. Elements
 * whose metaType is Object or LinkedText are looked up through the ObjectLoader. When the lookup
 * succeeds, the material's name becomes a tappable span that opens a reader dialog; otherwise the
 * raw value is shown as plain text.
 */
package com.velreno.write.adapter.material.reader

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import org.jetbrains.anko.dip

/**
 * 列表设定预览中的列表项：有序列表带序号，指向设定的列表项点击名称可预览该设定
 */
class AdapterEnumElementReader(
    context: Context,
    val orderRule: ObjectEnumMaterial.OrderRule,
    val objectLoader: ObjectLoader
) : DLRecyclerAdapter<ObjectEnumElement>(context) {

    override fun getView(viewType: Int): Any = TextView(context).apply {
        id = R.id.enumElementContentTv
        textSize = 14f
        setTextColor(context.colorSkinCompat(R.color.mainTextColor))
        setPadding(context.dip(16), context.dip(6), context.dip(16), context.dip(6))
    }

    override fun View.onItemInflate(position: Int, item: ObjectEnumElement, viewHolder: DLViewHolder) {
        // Only DISORDERED gets a bullet, and every other rule counts up from 1, so position 2
        // reads "3. ". Unlike the split-screen adapter, DES is not counted downward here.
        val prefix = if (orderRule == ObjectEnumMaterial.OrderRule.DISORDERED) "● " else "${position + 1}. "
        val textView = findViewById<TextView>(R.id.enumElementContentTv)
        val material = if (item.metaType == ObjectType.Object || item.metaType == ObjectType.LinkedText) {
            try {
                // A null value becomes an empty id. Any exception from the lookup is swallowed,
                // and the row falls back to plain text below.
                objectLoader.loadObjectById(item.value?.value ?: "")
            } catch (e: Exception) {
                null
            }
        } else null
        if (material == null) {
            textView.text = prefix + (item.value?.value ?: "该列表项未设置值")
            return
        }
        // The span covers the name only. With prefix "1. " (length 3) and a name of length 4, it
        // runs from index 3 to 7, so the prefix and the description can't be tapped.
        val text = SpannableString(prefix + material.name + if (material.desc.isNotEmpty()) "：${material.desc}" else "")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MaterialManagerViewNew.showMaterialReaderDialog(context, NooyFile(material.path), objectLoader.dir)
            }
        }, prefix.length, prefix.length + material.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A movement method is needed for the ClickableSpan to receive taps.
        textView.movementMethod = MyLinkMovementMethod
        textView.text = text
    }
}
