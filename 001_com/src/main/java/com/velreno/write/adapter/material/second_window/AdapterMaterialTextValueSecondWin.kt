/*
 * Shows text-typed material property values in a recycler row's TextView. canHandle selects this
 * adapter for ObjectType.Text rows, getView inflates the row layout, and onItemInflate fills that
 * view on each bind. Values longer than maxShowLength are cut short and followed by a colored
 * hint, and in read mode tapping them opens a dialog with the whole value. Text, hint and
 * background colors all come from textColor.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import org.jetbrains.anko.withAlpha

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType

import app.format.limitIndex
import app.view.setOnClickHandler

class AdapterMaterialTextValueSecondWin(
    val isReadMode: Boolean = false,
    override var textColor: Int
) : IMaterialPropValueSecondWinAdapter {

    /**
     * Character count above which a value is shortened; a 600-character value takes the truncated
     * branch, while one of exactly 500 is shown in full.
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
        // A missing property value or missing inner value becomes empty text, so the hint set
        // below shows instead.
        val text = item.value?.value ?: ""
        if (text.length > maxShowLength) {
            // Long values are truncated and followed by a highlighted "show all" hint
            val limitText = text.substring(0, text.limitIndex(maxShowLength)) + "…"
            val spannableStringBuilder = SpannableStringBuilder(limitText)
            val spannableString = SpannableString("查看全部")
            spannableString.setSpan(
                ForegroundColorSpan(colorSkinCompat(R.color.colorPrimary)),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append(spannableString)
            findViewById<TextView>(R.id.itemMaterialPropTextTv).text = spannableStringBuilder
            // Only read mode shows the full value on tap; in edit mode the row is left for
            // editing.
            if (isReadMode) {
                findViewById<TextView>(R.id.itemMaterialPropTextTv).setOnClickHandler {
                    // The dialog gets the full, untruncated text, not the shortened string shown
                    // in the row.
                    NooyDialog.showMessage(
                        context,
                        item.name,
                        text,
                        cancelText = "关闭窗口",
                        onCancel = { it.dismiss() }
                    )
                }
            }
        } else {
            findViewById<TextView>(R.id.itemMaterialPropTextTv).text = text
            if (isReadMode) {
                // Clears the click listener so a reused row does not keep one from an earlier
                // bind.
                findViewById<TextView>(R.id.itemMaterialPropTextTv).setOnClickListener(null)
            }
        }
        // The hint is visible only when the text is empty.
        findViewById<TextView>(R.id.itemMaterialPropTextTv).hint = if (isReadMode) "该属性未设置值" else "点我编辑属性值"
        findViewById<TextView>(R.id.itemMaterialPropTextTv).setTextColor(textColor)
        // Alpha 125 of 255 makes the hint about half as opaque as the text, and 20 gives the
        // background only a faint tint.
        findViewById<TextView>(R.id.itemMaterialPropTextTv).setHintTextColor(textColor withAlpha 125)
        findViewById<TextView>(R.id.itemMaterialPropTextTv).backgroundTintList =
            ColorStateList.valueOf(textColor withAlpha 20)
    }
}
