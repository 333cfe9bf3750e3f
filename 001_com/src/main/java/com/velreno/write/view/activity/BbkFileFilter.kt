/*
 * Accepts only regular files whose lowercased extension is bbk, so BBK or Bbk match and
 * directories never do.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.io.SyvaFenFile
import java.util.Locale

object BbkFileFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return if (it.isFile) it.extensionName.toLowerCase(Locale.CHINA) == "bbk" else false
    }
}
