/*
 * Resumes the waiting empty-replacement prompt with true, so the caller goes on and deletes the
 * selected content, then closes the dialog.
 */
package com.velreno.write.view.dialog.search.material

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class EmptyReplaceConfirmHandlerAlt(private val continuation: CancellableContinuation<Boolean>) :
    Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        continuation.resume(value = true)
        dialog.dismiss()
    }
}
