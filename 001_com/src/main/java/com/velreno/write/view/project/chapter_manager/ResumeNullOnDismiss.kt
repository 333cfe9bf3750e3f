/*
 * Dismiss listener that resumes the waiting coroutine with a null node.
 */
package com.velreno.write.view.project.chapter_manager

import android.content.DialogInterface
import com.velreno.write.common.entity.novel.plus.Node
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeNullOnDismiss(private val con: CancellableContinuation<Node?>) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // Skips con once it is resumed or cancelled, since a second resume throws.
        if (!con.isCompleted) con.resume(null)
    }
}
