/*
 * Predicate that keeps every file whose extension name is not "info".
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.common.io.SyvaFenFile

object ExcludeInfoFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.extensionName != "info"
    }
}
