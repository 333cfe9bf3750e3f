/*
 * Keeps only entries that are plain files and that MaterialUtils accepts as material, so
 * directories are rejected.
 */
package com.velreno.write.adapter.material

import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.material.MaterialUtils

object MaterialFileChildFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.isFile && MaterialUtils.isMaterialFileOrDirectory(it)
    }
}
