/*
 * Writes the current selection count into the toolbar's select bar and relabels its select-all
 * item to match.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.R
import com.velreno.write.common.view.SelectBarView

class SelectionInfoAction(private val toolbar: NovelManagerWithToolbar) : (Int, Int, Boolean) -> Unit {
    /**
     * A negative totalNum drops the total: 3 selected shows 已选3项, while 3 of 10 shows 已选3/10.
     */
    override fun invoke(selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) {
        (toolbar.findViewById(R.id.selectBarView) as SelectBarView).setSelectionInfo(
            if (totalNum < 0) "已选${selectedNum}项" else "已选${selectedNum}/${totalNum}"
        )
        // If everything is selected, the same item reads 取消全选; otherwise it reads 全选.
        if (hasSelectedAll) {
            (toolbar.findViewById(R.id.selectBarView) as SelectBarView).selectAllToolItem.title = "取消全选"
        } else {
            (toolbar.findViewById(R.id.selectBarView) as SelectBarView).selectAllToolItem.title = "全选"
        }
    }
}
