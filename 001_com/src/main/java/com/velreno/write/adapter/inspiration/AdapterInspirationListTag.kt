/*
 * Binds each Tag to a chip whose text and 1dp border use the tag's color and whose fill is the
 * same color at low alpha.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import org.jetbrains.anko.dip

class AdapterInspirationListTag(context: Context) : DLRecyclerAdapter<Tag>(context) {
    override fun getView(viewType: Int): Any {
        return R.layout.item_inspiration_list_tag
    }

    override fun View.onItemInflate(position: Int, item: Tag, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.tagTv).text = item.name
        // mutate() keeps the color change from reaching other views that share this background
        // drawable. The cast requires the layout's background to be a GradientDrawable.
        val gd = (findViewById<TextView>(R.id.tagTv).background.mutate()) as GradientDrawable
        val c = item.color
        // An alpha of 20 out of 255 gives a faint tint of the tag color.
        gd.setColor(ColorUtils.setAlphaComponent(c, 20))
        gd.setStroke(this.context.dip(1), c)
        findViewById<TextView>(R.id.tagTv).background = gd
        findViewById<TextView>(R.id.tagTv).setTextColor(c)

    }
}
