/*
 * Resumes the waiting coroutine with true when the dialog closes, so closing it counts as
 * cancelling.
 */
package com.velreno.write.view.project.chapter_manager

import android.content.DialogInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class InterruptDismissListener(private val con: CancellableContinuation<Boolean>): DialogInterface.OnDismissListener{
    override fun onDismiss(di: DialogInterface) {
        // The confirm path may already have resumed it, and resuming twice throws.
        if (con.isCompleted.not())
            con.resume(true)
    }
}
