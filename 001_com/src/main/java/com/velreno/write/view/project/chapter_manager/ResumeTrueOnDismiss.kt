/*
 * Dismiss listener that resumes the waiting coroutine with true.
 */
package com.velreno.write.view.project.chapter_manager

import android.content.DialogInterface
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeTrueOnDismiss(private val con: CancellableContinuation<Boolean>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Guard keeps a dismissal after an earlier resume or cancellation from resuming con twice.
        if (!con.isCompleted) con.resume(true)
    }
}
