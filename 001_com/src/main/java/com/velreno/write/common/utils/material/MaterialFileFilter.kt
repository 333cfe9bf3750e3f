/*
 * Wraps MaterialExportUtil.isMaterialFile as a (File) -> Boolean predicate for function-typed
 * filters.
 */
package com.velreno.write.common.utils.material

import java.io.File

class MaterialFileFilter(private val materialExportUtil: MaterialExportUtil) : (File) -> Boolean {
    override fun invoke(it: File): Boolean = materialExportUtil.isMaterialFile(it)
}
