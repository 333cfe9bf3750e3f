/*
 * Resumes a suspended caller with null on dialog dismissal.
 */
package com.velreno.write.view.project.inspiration

import android.content.DialogInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 确保无论以任何方式关闭弹窗，协程都无法泄露
 */
class CombineDismissListener(
    private val continuation: CancellableContinuation<Any?>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The check keeps an already completed continuation from being resumed a second time.
        if (continuation.isCompleted.not()) {
            continuation.resume(null)
        }
    }
}
