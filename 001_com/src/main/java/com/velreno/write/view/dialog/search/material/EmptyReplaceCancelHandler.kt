/*
 * Resumes the waiting empty-replacement prompt with false, so the caller returns without replacing
 * anything, then closes the dialog.
 */
package com.velreno.write.view.dialog.search.material

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class EmptyReplaceCancelHandler(private val continuation: CancellableContinuation<Boolean>) :
    Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        continuation.resume(value = false)
        dialog.dismiss()
    }
}
