/*
 * Shows a confirmation dialog for clearing one property's value; only the confirm button clears it
 * through the activity's object loader and shows a toast.
 */
package com.velreno.write.view.activity.material

import app.context.showCustomToast
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.ObjectProperty

class ClearValueHandler(private val activity: ObjectEditActivity){
    operator fun invoke(position: Int, item: ObjectProperty, viewHolder: DLViewHolder): Boolean {
        // 清除属性值
        NooyDialog.showMessage(activity,
            "清除属性值",
            "您确定要清除该属性的值吗？",
            "取消",
            { it.dismiss() },
            "确定",
            {
                item.clearValue(activity.objectLoader)
                it.dismiss()
                showCustomToast(activity, "清除完成")
            })
        // Returns true as soon as the dialog is shown, before the user answers.
        return true
    }
}
