/*
 * Shows an Array-typed object property as a tinted text block in the second window's property
 * list. onItemInflate walks item.values in order. Text entries are appended as plain text. Any
 * other entry is treated as an object id, resolved through the ObjectLoader and shown as the
 * object's name and description, with the name clickable. Every entry is followed by a blank line,
 * and entries whose lookup throws ObjectNotFoundException are left out entirely. Trailing newlines
 * are trimmed before the built span becomes the TextView's text.
 */
package com.velreno.write.adapter.material.second_window

import android.content.res.ColorStateList
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod

/**
 * textColor is mutable and is read on each bind, so a new colour applies to rows as they are
 * rebound.
 */
class AdapterMaterialArrayValueSecondWin(
    val isReadMode: Boolean = false,
    override var textColor: Int
) : IMaterialPropValueSecondWinAdapter {

    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        return adapter[position].metaType == ObjectType.Array
    }

    override fun getView(context: Context): View {
        return inflateView(context, R.layout.item_material_prop_edit_enum_value)!!
    }

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        val background = findViewById<TextView>(R.id.itemMaterialPropContentTv)
        // Alpha 20 out of 255 turns the text colour into a faint wash. For example, 0xFF3366CC
        // becomes 0x143366CC behind text drawn in the full colour.
        background.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(textColor, 20))
        findViewById<TextView>(R.id.itemMaterialPropContentTv)
            .setTextColor(textColor)
        val contentSpan = SpannableStringBuilder()
        // The "\n\n" after each entry separates entries by one empty line, and the last one is
        // trimmed below.
        item.values.forEach {
            if (it.type == ObjectType.Text)
                contentSpan.append(it.value).append("\n\n")
            else {
                // A failed lookup adds neither text nor a separator, so the other entries close up
                // around the missing one.
                try {
                    val objMaterial = objectLoader.loadObjectById(it.value)
                    // With an empty description, a single space follows the name instead of the
                    // full-width colon and description.
                    val materialSpan = SpannableString(
                        objMaterial.name + if (objMaterial.desc.isNotEmpty()) "：" + objMaterial.desc else " "
                    )
                    // Clicking the material name opens it in the second window's previewer
                    materialSpan.setSpan(object : ClickableSpan() {
                        // Asks the router to load the material previewer page in the second
                        // window, passing the object's path, whether MaterialUtils reports it as
                        // virtual, and the loader it came from.
                        override fun onClick(widget: View) {
                            Router.dispatchEvent(
                                "action/editorSecondWindow/loadPage",
                                data = mapOf(
                                    "path" to "content/editorSecondWindow/materialPreviewer",
                                    "data" to mapOf(
                                        "path" to objMaterial.path,
                                        "isVirtualFile" to MaterialUtils.isObjectMaterialVirtual(objMaterial),
                                        "objectLoader" to objMaterial.objectLoader
                                    )
                                )
                            )
                        }
                    }, 0, objMaterial.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentSpan.append(materialSpan).append("\n\n")
                } catch (ignored: ObjectNotFoundException) {

                }
            }
        }
        // A plain TextView does not pass taps to a ClickableSpan unless a link-handling movement
        // method is set, so this assignment lets the material names respond.
        findViewById<TextView>(R.id.itemMaterialPropContentTv)
            .movementMethod = MyLinkMovementMethod
        // Trailing newlines are removed one character at a time. For example, "a\n\nb\n\n" becomes
        // "a\n\nb". The isNotEmpty check stops the loop on an empty builder, and newlines at the
        // end of a final Text value are stripped as well.
        while (contentSpan.isNotEmpty() && contentSpan.last() == '\n') {
            contentSpan.delete(contentSpan.lastIndex, contentSpan.length)
        }
        findViewById<TextView>(R.id.itemMaterialPropContentTv)
            .text = contentSpan
    }
}
