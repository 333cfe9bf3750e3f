package com.velreno.write.view.project.write

import android.app.Dialog

// 写锁事件
object WriteLockDismissFirst : (Dialog) -> Unit {
    /**
     * Only closes the dialog and touches no other write-lock state.
     */
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
