/*
 * Accepts only files whose extension is txt in any letter case, so "Notes.TXT" passes.
 */
package com.velreno.write.view.project.novel_manager

import com.velreno.write.common.io.NooyFile

object TxtFileFilter : Function1<NooyFile, Boolean> {
    override fun invoke(it: NooyFile): Boolean {
        return it.extensionName!!.toLowerCase() == "txt"
    }
}
