/*
 * Closes the enum element edit dialog, first asking the user to confirm discarding changes when
 * curValue differs from the element's stored value.
 */
package com.velreno.write.view.dialog.material

import android.view.View
import com.velreno.write.common.view.dialog.NooyDialog

class MaterialEnumCloseClickHandler(private val owner: MaterialEnumElementEditDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        // A missing element or a missing value compares as an empty string.
        if (owner.curValue != (owner.element?.value?.value ?: "")) {
            NooyDialog.showMessage(owner.context, "提示", "当前列表项的值已发生了修改，确定要舍弃修改吗？", "取消", {
                it.dismiss()
            }, "确定", {
                it.dismiss()
                owner.dismiss()
            })
        } else {
            owner.dismiss()
        }
    }

}
