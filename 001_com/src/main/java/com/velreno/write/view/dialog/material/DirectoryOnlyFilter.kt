/*
 * File filter keeping only directories; used to list sibling folders.
 */
package com.velreno.write.view.dialog.material

import com.velreno.write.common.io.SyvaFenFile

object DirectoryOnlyFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(p1: SyvaFenFile) = p1.isDirectory
}
