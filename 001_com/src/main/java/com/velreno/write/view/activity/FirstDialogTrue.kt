/*
 * Dialog button callback that dismisses the dialog, then resumes the suspended coroutine with
 * true; a second resume on that continuation would throw.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FirstDialogTrue(private val continuation: CancellableContinuation<Any?>) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        continuation.resume(true)
    }
}
