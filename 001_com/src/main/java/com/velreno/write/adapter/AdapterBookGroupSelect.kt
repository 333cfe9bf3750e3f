/*
 * Binds book groups to selectable rows whose outline and text color show their state. The group
 * whose createTime equals selectedGroupId gets a solid primary outline, the group with createTime
 * 1 a dashed primary outline, and the others a silent-colored outline. Callers set selectedGroupId
 * and rebind the rows to move the highlight.
 */
package com.velreno.write.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.dip
import app.view.setPaddingAll
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.NooyContainer

class AdapterBookGroupSelect(context: Context) : DLRecyclerAdapter<BookGroup>(context) {

    /**
     * Compared with each group's createTime; 0 matches only a group whose createTime is 0.
     */
    var selectedGroupId: Long = 0

    override fun getView(viewType: Int): Any = R.layout.item_select_book_group

    override fun View.onItemInflate(position: Int, item: BookGroup, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.bookGroupName).text = item.name
        // mutate() gives this row's background its own state, so stroke and fill changes don't
        // spread to other views sharing the drawable; the background must be a GradientDrawable or
        // the cast throws.
        val drawable = findViewById<NooyContainer>(R.id.itemSelectBookGroupRoot).background.mutate() as GradientDrawable
        findViewById<NooyContainer>(R.id.itemSelectBookGroupRoot).setPaddingAll(0)
        // Selection is checked first, so a selected group with createTime 1 gets the solid
        // outline, not the dashed one.
        if (selectedGroupId == item.createTime) {
            drawable.setStroke(context.dip(1), colorSkinCompat(R.color.colorPrimary))
            findViewById<TextView>(R.id.bookGroupName)
                .setTextColor(colorSkinCompat(R.color.colorPrimary))
        } else if (item.createTime == 1L) {
            // Dashed outline for the group with create time 1
            drawable.setStroke(
                context.dip(1), colorSkinCompat(R.color.colorPrimary),
                context.dip(4).toFloat(), context.dip(4).toFloat()
            )
            findViewById<TextView>(R.id.bookGroupName)
                .setTextColor(colorSkinCompat(R.color.colorPrimary))
        } else {
            drawable.setStroke(context.dip(1), colorSkinCompat(R.color.colorSilent))
            findViewById<TextView>(R.id.bookGroupName)
                .setTextColor(colorSkinCompat(R.color.mainTextColor))
        }
        // The fill is set on every bind, whichever branch ran above.
        drawable.setColor(colorSkinCompat(R.color.panelBackground))
        findViewById<NooyContainer>(R.id.itemSelectBookGroupRoot).background = drawable
    }

}
