/*
 * Shows the values of an array property as an editable list, one row per ObjectPropertyValue.
 * Object and LinkedText values are looked up by id through objectLoader and shown as the name plus
 * an optional description, with the name made clickable to open a reader dialog. Other types show
 * the raw value. Each row can be reordered with the shared ItemTouchHelper, clicked through
 * performItemClick, or deleted by sending a Router event.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import org.jetbrains.anko.dip

class AdapterMaterialArrayValueEdit(
    context: Context, val objectLoader: ObjectLoader,
    val itemTouchHelper: ItemTouchHelper
) : DLRecyclerAdapter<ObjectPropertyValue>(context) {
    init {
        // Makes the adapter show getEmptyView's placeholder when the list has no items.
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            setEmptyTip("当前集合没有元素")
            // Pads only the bottom, with 16dp converted to pixels.
            dip(16).also { padding -> this.setPadding(0, 0, 0, padding) }
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_enum_element_edit
    }

    override fun View.onItemInflate(
        position: Int, item: ObjectPropertyValue, viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        findViewById<TextView>(R.id.enumOrderTv).setGone()
        // Stays null when the lookup throws, so the click span then does nothing.
        var material: ObjectMaterial? = null
        val value = when (item.type) {
            ObjectType.Object, ObjectType.LinkedText -> {
                try {
                    material = objectLoader.loadObjectById(item.value)
                    val obj = material as ObjectMaterial
                    "${obj.name}${if (obj.desc.isNotEmpty()) "：${obj.desc}" else " "}"
                } catch (e: Exception) {
                    // An empty id gets a different placeholder message from an id whose lookup
                    // failed.
                    if (item.value == "") "该列表项未设置值" else "该列表项指向的设定不存在"
                }
            }
            ObjectType.Text -> item.value
            else -> item.value
        }
        findViewById<TextView>(R.id.enumElementContentTv).apply {
            // A link movement method is needed for the ClickableSpan to receive taps.
            movementMethod = MyLinkMovementMethod
            if (item.type == ObjectType.LinkedText || item.type == ObjectType.Object) {
                text = SpannableString(value).apply {
                    // The name part (before the full-width colon) opens the referenced material
                    val last = value.indexOf("：")
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val target = material ?: return
                            MaterialManagerViewNew.showMaterialReaderDialog(
                                this@onItemInflate.context,
                                NooyFile(target.path),
                                objectLoader.dir
                            )
                        }
                    }, 0, if (last == -1) value.length else last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            } else {
                text = value
            }
        }
        findViewById<ImageView>(R.id.enumElementSortIv).setOnLongClickHandler {
            // Returning true consumes the long press so it doesn't also fire as a click.
            itemTouchHelper.startDrag(viewHolder)
            true
        }
        findViewById<LinearLayout>(R.id.enumElementContentRoot).setOnClickHandler {
            performItemClick(recyclerView, item, position)
        }
        findViewById<ImageView>(R.id.enumElementDeleteIv).setOnClickHandler {
            // The event's handler receives the item and the position captured when this row was
            // bound.
            Router.dispatchEvent("action/arrayPropertyItem/delete", data = mapOf("item" to item, "position" to position))
        }
    }
}
