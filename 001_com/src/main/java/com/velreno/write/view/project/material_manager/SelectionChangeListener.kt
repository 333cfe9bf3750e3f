/*
 * Selection callback that rewrites the toolbar's select bar on each change, looking the bar up by
 * id on every call.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView


class SelectionChangeListener(private val toolbar: MaterialManagerWithToolbar) : Function3<Int, Int, Boolean, Unit> {
    override fun invoke(selectedNum: Int, totalNum: Int, isAllSelected: Boolean) {
        // The item offers deselect-all once everything is selected, and select-all otherwise.
        toolbar.findViewById<SelectBarView>(R.id.selectBarView).selectAllToolItem.title =
            if (isAllSelected) "取消全选" else "全选"
        toolbar.findViewById<SelectBarView>(R.id.selectBarView).selectionInfo = "已选$selectedNum" + "项"
    }
}
