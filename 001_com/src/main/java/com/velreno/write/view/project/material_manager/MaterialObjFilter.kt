/*
 * Predicate that accepts only files whose extension name is exactly "obj".
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.common.io.SyvaFenFile

object MaterialObjFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.extensionName == "obj"
    }
}
