/*
 * Resumes the waiting number-property prompt with true, so the caller goes on to call the view
 * model's replace, then closes the dialog.
 */
package com.velreno.write.view.dialog.search.material

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class NumberWarningConfirmHandlerAlt(private val continuation: CancellableContinuation<Boolean>) :
    Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        continuation.resume(value = true)
        dialog.dismiss()
    }
}
