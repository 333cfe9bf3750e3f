/*
 * Stateless callback object; invoking it only dismisses the given dialog.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

/** 取消弹窗 */
internal object DismissDialog : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
