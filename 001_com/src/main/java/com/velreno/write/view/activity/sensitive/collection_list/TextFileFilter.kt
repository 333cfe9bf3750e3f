/*
 * Accepts a file only if its lowercased extension is txt or csv, so "Words.TXT" passes.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import com.velreno.write.common.io.NooyFile

object TextFileFilter : Function1<NooyFile, Boolean> {
    override fun invoke(it: NooyFile): Boolean {
        return arrayOf("txt", "csv").contains(it.extensionName.toLowerCase())
    }
}
