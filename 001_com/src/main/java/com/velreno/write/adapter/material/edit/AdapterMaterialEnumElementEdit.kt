/*
 * Binds each enum element of a list to a row of item_enum_element_edit, showing an optional order
 * number, then either the element's text or the name and description of a material loaded by id.
 * orderRule is read on each bind, so a change shows only after rows are bound again. A tap on the
 * row goes to performItemClick, and a long press on the sort icon starts a drag through the shared
 * itemTouchHelper. Delete is published as a Router event carrying the item and its position.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

class AdapterMaterialEnumElementEdit constructor(
    context: Context,
    val objectLoader: ObjectLoader,
    val itemTouchHelper: ItemTouchHelper
) : DLRecyclerAdapter<ObjectEnumElement>(context) {
    var orderRule: ObjectEnumMaterial.OrderRule = ObjectEnumMaterial.OrderRule.ASC
    val valueAdapterList = ArrayList<IMaterialPropValueAdapter>()

    init {
        showEmptyView = true
        valueAdapterList.add(AdapterMaterialTextValue())
        valueAdapterList.add(AdapterMaterialObjectValue())
        valueAdapterList.add(AdapterMaterialLinkTextValue())
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.setEmptyTip("当前列表没有元素")
        return emptyView
    }

    override fun getView(viewType: Int): Any = R.layout.item_enum_element_edit

    override fun View.onItemInflate(
        position: Int,
        item: ObjectEnumElement,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        // 列表顺序更新
        if (orderRule == ObjectEnumMaterial.OrderRule.DISORDERED) {
            findViewById<TextView>(R.id.enumOrderTv).setGone()
        } else {
            findViewById<TextView>(R.id.enumOrderTv).setVisible()
            findViewById<TextView>(R.id.enumOrderTv).text = "${position + 1}."
        }
        // 数据类型：1.文本、2.指向设定
        var material: ObjectMaterial? = null
        val text = when (item.metaType) {
            ObjectType.Text -> item.value?.value ?: "该列表项未设置值"
            ObjectType.Object, ObjectType.LinkedText -> {
                // Any exception from loading or the cast picks one of two messages: an empty or
                // missing value means not set, and anything else means the target material does
                // not exist.
                try {
                    material = objectLoader.loadObjectById(item.value?.value ?: "")
                    val m = material as ObjectMaterial
                    "${m.name}${if (m.desc.isNotEmpty()) "：${m.desc}" else " "}"
                } catch (e: Exception) {
                    (if (item.value?.value ?: "" == "") "该列表项未设置值" else "该列表项指向的设定不存在")
                }
            }
            else -> item.value?.value ?: "该列表项未设置值"
        }
        // The movement method lets a ClickableSpan in this TextView receive taps.
        findViewById<TextView>(R.id.enumElementContentTv).movementMethod = MyLinkMovementMethod
        if ((item.metaType == ObjectType.Object || item.metaType == ObjectType.LinkedText) && material != null) {
            val spannableString = SpannableString(text)
            // The span covers only the name: for "Hero：brave", a is 4, so the span covers "Hero".
            // With no description the text ends in a space, so length - 1 leaves that space out.
            val a = text.indexOf("：")
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens a reader dialog for the loaded material's file, using the loader's
                    // directory.
                    MaterialManagerViewNew.showMaterialReaderDialog(
                        this@onItemInflate.context,
                        NooyFile(material!!.path),
                        objectLoader.dir
                    )
                }
            }, 0, if (a == -1) text.length - 1 else a, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.enumElementContentTv).text = spannableString
        } else {
            findViewById<TextView>(R.id.enumElementContentTv).text = text
        }
        findViewById<LinearLayout>(R.id.enumElementContentRoot).setOnClickHandler {
            performItemClick(recyclerView, item, position)
        }
        findViewById<ImageView>(R.id.enumElementSortIv).setOnLongClickHandler {
            // Dragging starts only from the sort icon, and returning true consumes the long press.
            itemTouchHelper.startDrag(viewHolder)
            true
        }
        findViewById<ImageView>(R.id.enumElementDeleteIv).setOnClickHandler {
            // The adapter does not remove the item itself; whatever handles this event does that,
            // using the position captured at bind time.
            Router.dispatchEvent(
                "action/enumElement/delete",
                0,
                data = mapOf("item" to item, "position" to position)
            )
        }
    }
}
