package com.velreno.write.adapter.material

import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.material.MaterialUtils

/**
 * This is an object so it can be passed wherever an (SyvaFenFile) -> Boolean predicate is expected.
 */
object MaterialFileOrDirectoryFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return MaterialUtils.isMaterialFileOrDirectory(it)
    }
}
