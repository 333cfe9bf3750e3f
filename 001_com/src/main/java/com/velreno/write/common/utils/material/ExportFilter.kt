/*
 * File predicate that keeps all directories, plus regular files whose extension appears in
 * MaterialExportUtil.MATERIAL_EXTENSIONS.
 */
package com.velreno.write.common.utils.material

import com.velreno.write.common.io.SyvaFenFile

internal object ExportFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.isDirectory || it.isFile && MaterialExportUtil.MATERIAL_EXTENSIONS.contains(it.extensionName)
    }
}
