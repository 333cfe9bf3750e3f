/*
 * Resumes the suspended caller with the first file in the returned list; any later entries are
 * ignored.
 */
package com.velreno.write.view.project.write.second_window.pages

import com.velreno.write.common.io.NooyFile

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

class InfListPageCombineDirCallback(private val continuation: CancellableContinuation<NooyFile?>) : (List<NooyFile>) -> Unit {
    override fun invoke(it: List<NooyFile>) {
        continuation.resume(it[0])
    }
}
