/*
 * A callback that resumes the waiting coroutine with Unit and ignores the string it receives.
 */
package com.velreno.write.view.activity

import kotlinx.coroutines.CancellableContinuation

class SaveToLocalCallback(private val continuation: CancellableContinuation<Unit>): (String) -> Unit {
    override fun invoke(it: String) {
        continuation.resumeWith(Result.success(Unit))
    }
}
