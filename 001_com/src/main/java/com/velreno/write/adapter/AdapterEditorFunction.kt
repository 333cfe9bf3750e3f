/*
 * Each row switches between an icon view and a text view, and the label always becomes the row's
 * content description, so rows showing only an icon still carry a spoken label.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.context.findDrawableByName
import app.view.setGone
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction

/**
 * 编辑器底部的快捷符号、功能和快捷输入：有图标的显示图标，否则显示名称或要输入的文字
 */
class AdapterEditorFunction(context: Context) : DLRecyclerAdapter<NooyFunction>(context) {
    /**
     * Label size in sp, applied on every bind, so a change shows once rows are rebound.
     */
    var textSize = 14f

    override fun getView(viewType: Int): Any = R.layout.item_editor_function

    override fun View.onItemInflate(position: Int, item: NooyFunction, viewHolder: DLViewHolder) {
        val icon = findViewById<ImageView>(R.id.functionIcon)
        val text = findViewById<TextView>(R.id.functionText)
        // Label is the title, else the text parameter, else an empty string; the cast expects text
        // to be a String or absent. Example: empty title with text "……" gives "……".
        contentDescription = item.title.ifEmpty { item.params["text"] as String? ?: "" }
        // Both branches set the visibility of both views because a recycled row may have been
        // bound by the other branch.
        if (item.icon.isNotEmpty()) {
            icon.setImageDrawable(context.findDrawableByName(item.icon))
            icon.setVisible()
            text.setGone()
        } else {
            icon.setGone()
            text.setVisible()
            text.textSize = textSize
            text.text = contentDescription
        }
    }
}
