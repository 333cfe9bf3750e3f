/*
 * Accepts only files whose extension, in lower case, is nsh.
 */
package com.velreno.write.view.project.search

import com.velreno.write.common.io.NooyFile

object NshFileFilter : Function1<NooyFile, Boolean> {
    override fun invoke(it: NooyFile) = it.extensionName!!.toLowerCase() == "nsh"
}
