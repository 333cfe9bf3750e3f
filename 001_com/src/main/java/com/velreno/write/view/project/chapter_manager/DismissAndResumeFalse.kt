/*
 * Dialog callback that closes the given dialog and then resumes the suspended coroutine held in
 * con with false.
 */
package com.velreno.write.view.project.chapter_manager

import android.app.Dialog
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DismissAndResumeFalse(private val con: CancellableContinuation<Boolean>) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        con.resume(false)
    }
}
