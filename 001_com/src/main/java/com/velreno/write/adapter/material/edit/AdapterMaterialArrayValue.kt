/*
 * Renders array-typed property values for a property list adapter, which asks canHandle before
 * binding. Each bind joins the values into one text, one per line: text values as they are, any
 * other value as the id of a material shown as its name and description. Material names are
 * clickable and open a reader dialog for that material.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.context.inflateView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

/**
 * 集合类型的属性值：文本原样显示，指向设定的元素显示名称和介绍，名称可点击预览
 */
open class AdapterMaterialArrayValue(val isReadMode: Boolean = false) : IMaterialPropValueAdapter {
    /**
     * Chosen only for properties whose metaType is Array.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean =
        adapter[position].metaType == ObjectType.Array

    /**
     * inflateView returns a nullable view; !! fails at once if it is null.
     */
    override fun getView(context: Context): View = context.inflateView(R.layout.item_material_prop_edit_enum_value)!!

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        val content = SpannableStringBuilder()
        item.values.forEach {
            // Text values go in as they are, each followed by a newline.
            if (it.type == ObjectType.Text) {
                content.append(it.value).append("\n")
                return@forEach
            }
            // Any other value is taken as a material id; an id that fails to load is skipped and
            // adds no line.
            val material = try {
                objectLoader.loadObjectById(it.value)
            } catch (e: Exception) {
                return@forEach
            }
            // Example: name 张三 with desc 剑客 gives 张三：剑客; an empty desc gives just 张三.
            val span = SpannableString(material.name + if (material.desc.isNotEmpty()) "：" + material.desc else "")
            // Only the name characters, from 0 to the name's length, are clickable.
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    MaterialManagerViewNew.showMaterialReaderDialog(context, NooyFile(material.path), objectLoader.dir)
                }
            }, 0, material.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.append(span).append("\n")
        }
        // Drops trailing newlines, including the one after the last value; if every value was
        // skipped the text is empty and the hint shows.
        while (content.isNotEmpty() && content.last() == '\n') content.delete(content.lastIndex, content.length)
        findViewById<TextView>(R.id.itemMaterialPropContentTv).apply {
            // This movement method lets the ClickableSpans receive taps.
            movementMethod = MyLinkMovementMethod
            text = content
            // Read mode says no value is set; edit mode invites a tap to edit.
            hint = if (isReadMode) "该属性未设置值" else "点我编辑属性值"
        }
    }
}
