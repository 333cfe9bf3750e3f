/*
 * Confirm handler: dismisses the dialog, calls bindQQ, and in its callback sets the row to "已绑定"
 * and redraws position 2.
 */
package com.velreno.write.view.activity

import android.app.Dialog

class QqBindConfirm(private val parent: QqSettingItem) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        parent.parent.parent.activity.bindQQ {
            parent.text.value = "已绑定"
            parent.parent.parent.activity.accountInfoAdapter.notifyItemChanged(2)
        }
    }
}
