/*
 * File filter that accepts only files whose lowercased extension is nsh; a file with a null
 * extension throws.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.io.NooyFile

object SearchHistoryViewFileFilter : Function1<NooyFile, Boolean> {
    override fun invoke(it: NooyFile): Boolean {
        return it.extensionName!!.lowercase() == "nsh"
    }
}
