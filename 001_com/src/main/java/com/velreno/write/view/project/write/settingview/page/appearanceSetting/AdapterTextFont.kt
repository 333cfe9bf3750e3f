/*
 * Adapter for the font list: each row shows a font file's name, and one row index is drawn in the
 * primary color as the current choice.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import java.io.File

class AdapterTextFont(context: Context) : DLRecyclerAdapter<File>(context) {

    /**
     * The row index drawn as selected. It starts at row 0, the default font.
     */
    private var selectedPosition = 0

    fun setSelectedFont(position: Int) {
        // Redraws every row so the old highlight clears along with the new one.
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getView(viewType: Int): Any = R.layout.item_text_font

    override fun View.onItemInflate(position: Int, item: File, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.fontNameTv).apply {
            // Row 0 always reads as the default font, whatever file sits there. Other rows show
            // the file name, e.g. Serif.ttf as Serif.
            text = if (position == 0) "默认字体" else item.nameWithoutExtension
            setTextColor(colorSkinCompat(if (position == selectedPosition) R.color.colorPrimary else R.color.mainTextColor))
        }
    }
}
