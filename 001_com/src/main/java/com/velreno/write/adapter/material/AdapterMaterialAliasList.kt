/*
 * Binds each alias string to a chip-style label from item_material_template and restyles the
 * label's GradientDrawable background on every bind. The last row, unless isReadMode is true, gets
 * a dashed outline and primary-colored text. Every other row gets a solid subtext-colored outline,
 * a faint fill and subtext-colored text.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import org.jetbrains.anko.dip
import app.context.dp2pxF
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import kotlinx.android.synthetic.main.item_material_template.view.*

class AdapterMaterialAliasList(
    context: Context,
    val isReadMode: Boolean = false
    ) :
    DLRecyclerAdapter<String>(context) {
    override fun getView(viewType: Int): Any {
        return R.layout.item_material_template
    }



    override fun View.onItemInflate(
        position: Int,
        item: String,
        viewHolder: DLViewHolder
    ) {
        // The color is resolved on each bind through colorSkinCompat.
        val colorPrimary = colorSkinCompat(R.color.colorPrimary)
        // Outside read mode the last entry gets a dashed primary-colored outline
        if (position == list.lastIndex && !isReadMode) {
            itemMaterialTemplateName.text = item
            // mutate() gives this view its own drawable state, so the stroke and fill changes
            // don't affect other views that share the layout's background. The cast fails if the
            // layout background is not a GradientDrawable.
            val drawable = itemMaterialTemplateName
                .background.mutate() as GradientDrawable
            // A 1dp stroke drawn as 4dp dashes separated by 4dp gaps.
            drawable.setStroke(
                context.dip(1),
                colorPrimary,
                context.dp2pxF(4f),
                context.dp2pxF(4f))
            // Because views are recycled, both branches set stroke, fill and text color, so no
            // style from a previous row carries over.
            drawable.setColor(Color.TRANSPARENT)
            itemMaterialTemplateName.setBackgroundResource(0)
            itemMaterialTemplateName.background = drawable
            itemMaterialTemplateName.setTextColor(colorPrimary)
        } else {
            itemMaterialTemplateName.text = item
            val drawable = itemMaterialTemplateName.background.mutate() as GradientDrawable
            val colorSubText = colorSkinCompat(R.color.subTextColor)
            drawable.setStroke(context.dip(1), colorSubText)
            // (0.12f * 255).toInt() = 30, so the fill is the subtext color at alpha 30 of 255.
            drawable.setColor(ColorUtils.setAlphaComponent(colorSubText, (0.12f * 255).toInt()))
            itemMaterialTemplateName.setBackgroundResource(0)
            itemMaterialTemplateName.background = drawable
            itemMaterialTemplateName.setTextColor(colorSubText)
        }
    }


}
