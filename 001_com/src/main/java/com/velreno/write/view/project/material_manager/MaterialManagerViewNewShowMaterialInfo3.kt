/*
 * Predicate that keeps every file whose extension name is not info.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.common.io.SyvaFenFile

private fun curDirFilter(it: SyvaFenFile): Boolean {
    return it.extensionName != "info"
}
