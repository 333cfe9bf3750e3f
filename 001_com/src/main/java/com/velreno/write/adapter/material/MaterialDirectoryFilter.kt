package com.velreno.write.adapter.material

import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.material.MaterialUtils

/**
 * Uses the material check alone, so unlike MaterialChildFilter it also accepts directories.
 */
object MaterialDirectoryFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(file: SyvaFenFile): Boolean {
        return MaterialUtils.isMaterialFileOrDirectory(file)
    }
}
