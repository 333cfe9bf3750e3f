/*
 * Handles a tap in a book-group picker list and reports the chosen group through
 * `$onGroupSelected`. The tapped item's createTime picks one of three paths: report null, report
 * the item itself, or open an input dialog for a new group. In the create path,
 * BookUtil.addBookGroup makes the group, which is then added to the `$select` adapter and
 * reported. An empty name or a thrown exception keeps the dialog open and shows a toast instead.
 */
package com.velreno.write.view.project.novel_manager

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import app.view.showToastMessage
import com.velreno.write.adapter.AdapterBookGroupSelect
import com.velreno.write.common.entity.novel.plus.BookGroup
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.jvm.internal.Lambda

class SetBookGroupItemClick(
    private val `$select`: AdapterBookGroupSelect,
    private val `$listView`: RecyclerView,
    private val `$book`: BookWrapper,
    private val `$selectedGroupId`: Long,
    private val `$onGroupSelected`: Function1<BookGroup?, Unit?>
) : Lambda<Unit>(3), (RecyclerView, BookGroup, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: BookGroup, pos: Int) {
        // createTime 0 clears the group, 1 asks for a new group, anything else is an existing group
        if (item.createTime == 0L) {
            `$onGroupSelected`.invoke(null)
        } else {
            if (item.createTime == 1L) {
                NooyDialog.showInput(
                    `$select`.context, "新建分组",
                    tip = "分组名", hint = "请输入分组名",
                    onOkClick = fun(dialog: Dialog, values: Array<String>) {
                        // Only an empty first input value is rejected here. The toast leaves the
                        // dialog open so the user can try again.
                        if (values[0].length == 0) {
                            `$listView`.showToastMessage("分组名不能为空")
                        } else {
                            try {
                                val it: BookGroup = BookUtil.addBookGroup(values[0])
                                // The new group goes in at the adapter list's lastIndex, for
                                // example index 2 for a three-item list, before the callback is
                                // told.
                                `$select`.addItem(it, `$select`.list.lastIndex)
                                `$onGroupSelected`.invoke(it)
                                // The dialog closes only after the group has been created,
                                // inserted and reported.
                                dialog.dismiss()
                            } catch (e: java.lang.Exception) {
                                // If the exception has no message, a generic "creation failed,
                                // please retry" text is shown.
                                `$listView`.showToastMessage(e.message ?: "创建失败，请重试")
                            }
                        }
                    }
                )
            } else {
                `$onGroupSelected`.invoke(item)
            }
        }
    }
}
