/*
 * Dismisses, then calls unbindQQ; its callback sets the row to "未绑定" and redraws adapter position
 * 2.
 */
package com.velreno.write.view.activity

import android.app.Dialog

class QqUnbindConfirm(private val parent: QqSettingItem) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        parent.parent.parent.activity.unbindQQ {
            parent.text.value = "未绑定"
            parent.parent.parent.activity.accountInfoAdapter.notifyItemChanged(2)
        }
    }
}
