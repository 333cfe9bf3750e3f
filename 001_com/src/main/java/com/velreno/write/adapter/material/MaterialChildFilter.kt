/*
 * Accepts only regular files that MaterialUtils also recognizes as material, so directories are
 * always rejected.
 */
package com.velreno.write.adapter.material

import com.velreno.write.common.io.SyvaFenFile
import com.velreno.write.common.utils.material.MaterialUtils

object MaterialChildFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(file: SyvaFenFile): Boolean = file.isFile && MaterialUtils.isMaterialFileOrDirectory(file)
}
