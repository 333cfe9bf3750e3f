/*
 * Bridges a callback-style save into a suspending caller by resuming the continuation with true
 * when no exception arrives and false otherwise.
 */
package com.velreno.write.view.project.write

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SavedChapterCallback(private val con: CancellableContinuation<Boolean>) : (java.lang.Exception?) -> Unit {
    override fun invoke(e: java.lang.Exception?) {
        con.resume(e == null)
    }
}
