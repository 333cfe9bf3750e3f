/*
 * A (Dialog) -> Unit callback that simply closes the dialog it receives.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.app.Dialog

/** 取消删除词集 */
class OnDeleteCancel : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
