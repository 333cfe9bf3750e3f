/*
 * Dismisses, then calls bindQQ with an empty callback, so the row's text stays unchanged.
 */
package com.velreno.write.view.activity

import android.app.Dialog

class QqRebindConfirm(private val parent: QqSettingItem) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        parent.parent.parent.activity.bindQQ {}
    }
}
