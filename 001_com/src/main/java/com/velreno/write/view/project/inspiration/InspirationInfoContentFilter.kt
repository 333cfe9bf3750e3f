/*
 * Accepts each file whose extension name is anything other than "info", so info files are filtered
 * out.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.io.SyvaFenFile

object InspirationInfoContentFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean = it.extensionName != "info"
}
