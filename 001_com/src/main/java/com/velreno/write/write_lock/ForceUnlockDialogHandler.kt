/*
 * Confirmation callback that closes the dialog and, only when the access count is exactly 3, first
 * asks WriteLockManager to force the chapter unlocked.
 */
package com.velreno.write.write_lock

import android.app.Dialog
import com.velreno.write.utils.WriteLockManager
import android.content.Context

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node

class ForceUnlockDialogHandler(
    private val middleAccessCount: Int,
    private val context: Context,
    private val book: Book,
    private val chapter: Node
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        // Only on the third access does confirming force the chapter open
        if (middleAccessCount == 3) {
            WriteLockManager.forceUnlock(context, book, chapter)
        }
        // Runs after any forced unlock; for every other count, closing is the only effect.
        it.dismiss()
    }
}
