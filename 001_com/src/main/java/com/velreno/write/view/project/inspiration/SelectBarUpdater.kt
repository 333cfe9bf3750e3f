/*
 * Refreshes the select bar from the selection counts. The select-all button's title flips between
 * a cancel-all label and a select-all label, and the info text shows how many items are selected.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView

class SelectBarUpdater(val toolbar: InspirationListWithToolbar) :
    Function3<Int, Int, Boolean, Unit> {
    override fun invoke(selected: Int, total: Int, isAllSelected: Boolean) {
        toolbar.findViewById<SelectBarView>(R.id.selectBarView).selectAllToolItem.title =
            if (isAllSelected) "取消全选" else "全选"
        // For example, selected = 3 puts 3 between the fixed prefix and suffix of the info text.
        toolbar.findViewById<SelectBarView>(R.id.selectBarView).selectionInfo = "已选${selected}项"
    }
}
