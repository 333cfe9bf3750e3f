/*
 * Binds each Tag to a row whose text, border and faint fill all use the tag's colour. Every tag
 * except the first gets a left margin.
 */
package com.velreno.write.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import org.jetbrains.anko.dimen
import app.colorpicker.util.DimensionUtils.dpToPx
import androidx.core.graphics.ColorUtils

class AdapterTagList(context: Context) : DLRecyclerAdapter<Tag>(context) {
    override fun getView(viewType: Int): Any = R.layout.item_tag

    override fun View.onItemInflate(position: Int, item: Tag, viewHolder: DLViewHolder) {
        val tagTv = findViewById<TextView>(R.id.tagTv)
        tagTv.text = item.name
        // The drawable is mutated first so that recolouring it does not affect other views that
        // share the same background.
        val bg = tagTv.background.mutate() as GradientDrawable
        // An alpha of 20 out of 255 gives a faint tint of the tag colour behind the text.
        bg.setColor(ColorUtils.setAlphaComponent(item.color, 20))
        bg.setStroke(dpToPx(context, 1f), item.color)
        tagTv.setBackgroundResource(0)
        tagTv.background = bg
        tagTv.setTextColor(item.color)

        // Only position 0 gets a zero left margin, so spacing appears only between tags.
        tagTv.layoutParams = LinearLayout.LayoutParams(tagTv.layoutParams).apply {
            setMargins(
                if (position == 0) {
                    0
                } else {
                    this@onItemInflate.context.dimen(R.dimen.smallContentMargin)
                }, 0, 0, 0
            )
        }

    }
}
