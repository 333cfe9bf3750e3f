/*
 * Predicate object that keeps only directories when filtering file listings.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.io.SyvaFenFile

object DirectoryFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(file: SyvaFenFile): Boolean {
        return file.isDirectory
    }
}
