/*
 * Binds ToolItem entries to the mind-map bottom menu, with each cell sized to a third of the
 * screen width. For each item it picks an icon by state and sizes the title by its length. It dims
 * and disables disabled items, and tints the icon and text with the skin's primary color when the
 * item is active. It also sets the item's onContentChanged callback, so a later change to the item
 * rebinds the same view in place.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.dip
import com.velreno.write.common.view.NooyContainer

import skin.support.content.res.SkinCompatResources

class AdapterMindMapBottomMenu(context: Context) : DLRecyclerAdapter<ToolItem>(context) {
    /**
     * Disabled wins over active, and each state falls back to normalIcon when its own icon is
     * null.
     */
    private fun getDrawable(item: ToolItem): Drawable? {
        return when {
            item.isDisabled -> {
                item.disabledIcon ?: item.normalIcon
            }
            item.isActive -> {
                item.activeIcon ?: item.normalIcon
            }
            else -> {
                item.normalIcon
            }
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_mind_map_bottom_menu
    }

    override fun View.onItemInflate(
        position: Int,
        item: ToolItem,
        viewHolder: DLViewHolder
    ) {
        val view = this
        view.findViewById<AppCompatImageView>(R.id.buttonIcon).setImageDrawable(getDrawable(item))
        view.findViewById<AppCompatTextView>(R.id.buttonTitle).text = item.title
        // Titles longer than five characters, for example six, get 9sp text instead of 12sp.
        view.findViewById<AppCompatTextView>(R.id.buttonTitle).textSize = if (item.title.length > 5) {
            9f
        } else {
            12f
        }
        view.alpha = if (item.isDisabled) 0.5f else 1f
        view.isEnabled = !item.isDisabled
        // This replaces any earlier callback on the item, and invoking it reruns this whole
        // binding on the same view, position and holder.
        item.onContentChanged = {
            view.onItemInflate(position, item, viewHolder)
        }
        view.findViewById<NooyContainer>(R.id.buttonRoot).apply {
            (layoutParams as FrameLayout.LayoutParams).let {
                // Each cell gets a third of the screen width after subtracting dip(48). For
                // example, if dip(48) is 144 on a 1080px-wide screen, the width is (1080 - 144) /
                // 3 = 312px.
                it.width = (view.resources.displayMetrics.widthPixels - view.dip(48)) / 3
                // The column comes from adapterPosition % 3: 0 is pinned left, 2 right, and 1
                // centered. For example, position 4 gives 1 and is centered.
                it.gravity = when (viewHolder.adapterPosition % 3) {
                    0 -> {
                        Gravity.LEFT
                    }
                    2 -> {
                        Gravity.RIGHT
                    }
                    else -> {
                        Gravity.CENTER
                    }
                }
                layoutParams = it
            }
        }

        // Active items take colorPrimary from the skin resources and others take mainTextColor,
        // the same rule used for the title below.
        view.findViewById<AppCompatImageView>(R.id.buttonIcon).setColorFilter(
            if (item.isActive)
                SkinCompatResources.getColor(
                    view.context,
                    R.color.colorPrimary
                )
            else
                SkinCompatResources.getColor(
                    view.context,
                    R.color.mainTextColor
                )
        )
        view.findViewById<AppCompatTextView>(R.id.buttonTitle).apply {
            setTextColor(
                if (item.isActive)
                    SkinCompatResources.getColor(
                        view.context,
                        R.color.colorPrimary
                    )
                else
                    SkinCompatResources.getColor(
                        view.context,
                        R.color.mainTextColor
                    )
            )
        }
    }
}
