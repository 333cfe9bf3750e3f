/*
 * Binds each selectable editor function to a row with its icon, looked up as a drawable by the
 * function's icon name, and its title and description texts.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.context.findDrawableByName
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction

/**
 * 可选的编辑器功能：图标、名称和说明
 */
class AdapterFunctionType(context: Context) : DLRecyclerAdapter<NooyFunction>(context) {
    override fun getView(viewType: Int): Any = R.layout.item_function_type

    override fun View.onItemInflate(position: Int, item: NooyFunction, viewHolder: DLViewHolder) {
        findViewById<ImageView>(R.id.functionIcon).setImageDrawable(context.findDrawableByName(item.icon))
        findViewById<TextView>(R.id.functionText).text = item.title
        findViewById<TextView>(R.id.functionDesc).text = item.desc
    }
}
