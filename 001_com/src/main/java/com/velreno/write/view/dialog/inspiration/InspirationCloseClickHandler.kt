/*
 * Closes the inspiration record dialog when its close control is tapped; unless recordStatus is 1
 * or infMaterial is set, it first asks the user to confirm discarding the recorded clip.
 */
package com.velreno.write.view.dialog.inspiration

import android.view.View
import com.velreno.write.common.view.dialog.NooyDialog

class InspirationCloseClickHandler(private val owner: InspirationRecordFragmentDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        if (owner.recordStatus == 1 || owner.infMaterial != null) {
            owner.dismiss()
        } else {
            NooyDialog.showMessage(owner.context, "提示", "您确定要舍弃这段录音片段吗？", "取消", {
                it.dismiss()
            }, "确定", {
                it.dismiss()
                owner.dismiss()
            })
        }
    }

}
