/*
 * Accepts any directory, and any file whose extension name is exactly "ins". Everything else is
 * rejected.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.io.SyvaFenFile

object EnterDirFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.isDirectory || it.extensionName == "ins"
    }
}
