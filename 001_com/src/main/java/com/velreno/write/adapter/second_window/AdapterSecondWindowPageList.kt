/*
 * Rows of the split-screen home page list, each an icon and a name taken from a
 * SecondWindowPageEntity. setTextColor stores the color and rebinds every row so the names use it.
 */
package com.velreno.write.adapter.second_window

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.SecondWindowPageEntity

/**
 * 分屏窗口首页的页面列表
 */
class AdapterSecondWindowPageList(context: Context) : DLRecyclerAdapter<SecondWindowPageEntity>(context) {
    /**
     * Black until setTextColor is called.
     */
    private var textColor = Color.BLACK

    fun setTextColor(color: Int) {
        textColor = color
        notifyDataSetChanged()
    }

    override fun getView(viewType: Int): Any = R.layout.item_second_window_page

    override fun View.onItemInflate(position: Int, item: SecondWindowPageEntity, viewHolder: DLViewHolder) {
        findViewById<ImageView>(R.id.pageIconIv).setImageDrawable(item.icon)
        findViewById<TextView>(R.id.pageNameTv).apply {
            text = item.name
            setTextColor(textColor)
        }
    }
}
