/*
 * Resumes the waiting coroutine with null when the dialog closes without a result. The isCompleted
 * check avoids a second resume after a directory has already been delivered.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.DialogInterface

import com.velreno.write.common.io.NooyFile

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

class InfListPageCombineDismissListener(
    private val continuation: CancellableContinuation<NooyFile?>,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!continuation.isCompleted)
            continuation.resume(null)
    }

}
