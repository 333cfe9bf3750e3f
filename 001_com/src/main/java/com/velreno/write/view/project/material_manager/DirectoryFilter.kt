/*
 * Predicate that accepts a file only when it is a directory.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.common.io.SyvaFenFile

object DirectoryFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean = it.isDirectory
}
