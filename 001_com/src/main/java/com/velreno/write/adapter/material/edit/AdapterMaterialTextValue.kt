/*
 * Shows a Text-typed object property as one TextView row in a recycler list. The adapter claims
 * rows whose metaType is Text, inflates the row layout, and onItemInflate fills in the text. A
 * value longer than maxShowLength is cut short and followed by a coloured marker. In read mode,
 * clicking a cut-short row opens a message dialog with the full value.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.format.limitIndex
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType

open class AdapterMaterialTextValue(
    val isReadMode: Boolean = false
) : IMaterialPropValueAdapter {

    /**
     * Cut-off in characters, compared strictly: with the default 500, a 600-character value is
     * shortened, while a 500-character value is shown whole.
     */
    var maxShowLength = 500

    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        return adapter[position].metaType == ObjectType.Text
    }

    override fun getView(context: Context): View {
        return View.inflate(context, R.layout.item_material_prop_edit_text_value, null)
    }

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        // A null property value or null inner value becomes an empty string, so the row shows only
        // the hint text.
        val value = item.value?.value.orEmpty()
        findViewById<TextView>(R.id.itemMaterialPropTextTv).run {
            // The hint differs between read mode and edit mode, and it is visible only when the
            // value is empty.
            hint = if (isReadMode) "该属性未设置值" else "点我编辑属性值"
        }
        if (value.length > maxShowLength) {
            // limitIndex picks the cut position from the value and maxShowLength, and substring(0,
            // truncatedLen) keeps everything before that position.
            val truncatedLen = limitIndex(value, maxShowLength)
            val contentSpan = SpannableStringBuilder(value.substring(0, truncatedLen))
            val allSpan = SpannableString("...查看全部")
            // The colour spans the whole marker, from 0 to its length, and the exclusive bounds
            // keep it from spreading onto text inserted at either edge.
            allSpan.setSpan(
                ForegroundColorSpan(colorSkinCompat(R.color.colorPrimary)),
                0,
                allSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentSpan.append(allSpan)
            findViewById<TextView>(R.id.itemMaterialPropTextTv).run {
                text = contentSpan
            }
            // Only read mode attaches the handler, and the dialog gets the untruncated value
            // rather than the shortened span.
            if (isReadMode)
                findViewById<TextView>(R.id.itemMaterialPropTextTv).setOnClickHandler {
                    NooyDialog.showMessage(
                        context = this@onItemInflate.context,
                        title = item.name,
                        message = value,
                        rightBnTip = "关闭窗口",
                        onRightClick = { it.dismiss() }
                    )
                }
        } else {
            findViewById<TextView>(R.id.itemMaterialPropTextTv).run {
                text = value
            }
        }
    }
}
