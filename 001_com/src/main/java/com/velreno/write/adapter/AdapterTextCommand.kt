/*
 * Lists text commands with their input codes and shows a tip without a button when there are none.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.view.project.EmptyView

/**
 * 文本指令：指令码和执行的功能
 */
class AdapterTextCommand(context: Context) : DLRecyclerAdapter<NooyFunction>(context) {
    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any = EmptyView(context).apply {
        hideEmptyButton()
        setEmptyTip("没有文本指令")
    }

    override fun getView(viewType: Int): Any = R.layout.item_text_command

    override fun View.onItemInflate(position: Int, item: NooyFunction, viewHolder: DLViewHolder) {
        // The code comes from the inputCode parameter; the cast expects a String or absent, and
        // absent shows empty.
        findViewById<TextView>(R.id.textCommandCodeTv).text = item.params["inputCode"] as String? ?: ""
        // Commands with the insert-to-selection code show the text they insert, e.g. 输入：你好; every
        // other command shows its title.
        findViewById<TextView>(R.id.textCommandFunctionTv).text =
            if (item.funCode == "events/editor/insertToSelection") "输入：${item.params["text"] ?: ""}" else item.title
    }
}
