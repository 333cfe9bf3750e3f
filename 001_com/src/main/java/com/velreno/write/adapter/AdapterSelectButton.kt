/*
 * A row of rounded text buttons built in code; each bind colors the text and outline by whether
 * the item is in selectedSet. Nothing here edits selectedSet, so a button restyles only when the
 * caller changes the set and rebinds.
 */
package com.velreno.write.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import org.jetbrains.anko.dip

/**
 * 一排可选择的按钮，selectedSet 中的按钮显示为选中；选择规则由使用者在点击回调中维护
 */
open class AdapterSelectButton(context: Context) : DLRecyclerAdapter<String>(context) {
    /**
     * Keyed by button text, so two items with the same text share one selected state.
     */
    val selectedSet = hashSetOf<String>()

    /**
     * The view gets the id that onItemInflate looks up; -2 by -2 is wrap content in both
     * directions, and an 8 dp right margin spaces the buttons.
     */
    override fun getView(viewType: Int): Any = TextView(context).apply {
        id = R.id.selectButtonTv
        textSize = 13f
        layoutParams = ViewGroup.MarginLayoutParams(-2, -2).apply { rightMargin = context.dip(8) }
        setPadding(context.dip(12), context.dip(4), context.dip(12), context.dip(4))
    }

    override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
        val selected = item in selectedSet
        // Primary color when selected, sub-text color otherwise; the same color goes to the text
        // and the outline.
        val color = context.colorSkinCompat(if (selected) R.color.colorPrimary else R.color.subTextColor)
        findViewById<TextView>(R.id.selectButtonTv).apply {
            text = item
            isSelected = selected
            setTextColor(color)
            // A new drawable on each bind so the outline color matches this item's state; the 14
            // dp radius rounds the ends.
            background = GradientDrawable().apply {
                cornerRadius = context.dip(14).toFloat()
                setStroke(context.dip(1), color)
            }
        }
    }
}
