/*
 * Closes the given dialog and, unless the access count has reached 3, asks WriteLockManager to
 * show the chapter lock info again with the count raised by one.
 */
package com.velreno.write.write_lock

import android.app.Dialog
import com.velreno.write.utils.WriteLockManager
import android.content.Context

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node

class ChapterLockRetryHandler(
    private val middleAccessCount: Int,
    private val context: Context,
    private val book: Book,
    private val chapter: Node
) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        // For example, a count of 2 reopens the info with 3, while a count of 3 ends the chain.
        if (middleAccessCount == 3) {
            it.dismiss()
        } else {
            // Show the lock info again with the next access count
            WriteLockManager.showChapterLockInfo(
                context, book, chapter, middleAccessCount + 1
            )
        }
    }
}
