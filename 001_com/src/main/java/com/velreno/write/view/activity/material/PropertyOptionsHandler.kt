/*
 * Shows an action menu for one property row and applies the chosen action through the owning
 * activity. Clearing, restoring and removing each wait for a confirmation dialog; restore and
 * remove record history first, and remove also drops the adapter row and saves the object.
 */
package com.velreno.write.view.activity.material

import androidx.recyclerview.widget.RecyclerView
import app.context.showCustomToast
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.ObjectProperty

class PropertyOptionsHandler(private val activity: ObjectEditActivity) {
    operator fun invoke(
        recyclerView: RecyclerView,
        item: ObjectProperty, position: Int
    ): Boolean {
        // Template-inherited properties get restore and hide instead of delete, so the menu has
        // five entries for them and four otherwise.
        val list = if (item.isExtendFromTemplate) {
            listOf("属性选项", "编辑属性值", "清空属性值", "恢复属性值为模板自带", "隐藏属性")
        } else listOf("属性选项", "编辑属性值", "清空属性值", "删除属性")
        NooyDialog.showListMenu(activity, "操作属性", items = list, onItemSelected = { itText, _ ->
            when (itText) {
                "属性选项" -> {
                    activity.editProperty(item, position)
                }
                "编辑属性值" -> {
                    // Fetching the row's view holder assumes the row at position is currently laid
                    // out; findViewByPosition returns null for a row that is not, and the !! then
                    // throws.
                    val manager = recyclerView.layoutManager!!
                    val findViewByPosition = manager.findViewByPosition(position)!!
                    val viewHolder = recyclerView.getChildViewHolder(findViewByPosition)
                    activity.editPropertyValue(item, position, viewHolder as DLViewHolder)
                }
                "恢复属性值为模板自带" -> {
                    NooyDialog.showMessage(activity,
                        "恢复属性值",
                        "您确定要将属性值恢复为模板自带值吗？恢复后将会随着模板中该属性值的改变而改变？",
                        "取消",
                        { it.dismiss() },
                        "确定",
                        {
                            // History is saved before the value is cleared, and clearValue alone
                            // is the restore step: per the dialog text, the value then follows the
                            // template again.
                            activity.putHistory()
                            item.clearValue(activity.objectLoader)
                            it.dismiss()
                            activity.adapterPropertyEdit.notifyItemChanged(position)
                            showCustomToast(activity, "恢复完成")
                        })
                }
                "清空属性值" -> {
                    NooyDialog.showMessage(activity,
                        "清除属性值",
                        "您确定要清除该属性的值吗？",
                        "取消",
                        { it.dismiss() },
                        "确定",
                        {
                            item.clearValue(activity.objectLoader)
                            // Unlike the restore branch, clearing sets an explicit empty value
                            // after clearValue and records no history.
                            item.setValue("",0,activity.objectLoader)
                            it.dismiss()
                            activity.adapterPropertyEdit.notifyItemChanged(position)
                            showCustomToast(activity, "清除完成")
                        })
                }
                "删除属性", "隐藏属性" -> {
                    val msg = if (item.isExtendFromTemplate) "该属性继承自模板，因此无法删除，只能隐藏，隐藏之后显示的属性列表中将不会出现这个属性，确定要隐藏吗？"
                    else "您确定要删除这个属性吗？"
                    // The same branch serves both labels; the title and message are picked again
                    // from isExtendFromTemplate rather than from the chosen text.
                    NooyDialog.showMessage(
                        activity, (if (item.isExtendFromTemplate) "隐藏" else "删除") + "属性", msg,
                        leftBnTip = "取消",
                        onLeftClick = { it.dismiss() },
                        rightBnTip = "确定",
                        onRightClick = {
                            activity.putHistory()
                            activity.obj.deleteProperty(item)
                            activity.adapterPropertyEdit.removeItemAt(position)
                            it.dismiss()
                            activity.save()
                        })
                }
            }
        })
        // Returns true right after showing the menu, whichever entry is later chosen.
        return true
    }
}
