/*
 * Builds the toolbar item that raises indent, passing this factory to its click listener so the
 * listener can reach the activity's editor.
 */
package com.velreno.write.view.activity.inspiration

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem

class IndentAddToolItemFactory(val activity: InspirationEditActivity) : () -> ToolItem {
    override fun invoke(): ToolItem {
        return ToolItem(
            "增加缩进",
            activity.loadDrawable(R.drawable.ic_indent_add),
            onClick = IndentAddClickListener(this@IndentAddToolItemFactory)
        )
    }

}
