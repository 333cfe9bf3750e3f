/*
 * Dialog button callback that dismisses the dialog, then resumes the waiting coroutine with true,
 * so the suspended caller receives true.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SecondDialogTrue(private val continuation: CancellableContinuation<Any?>) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        continuation.resume(true)
    }
}
