/*
 * A File predicate that delegates to MaterialExportUtil.isMaterialFile, for use where a Function1
 * filter is expected.
 */
package com.velreno.write.common.utils.material

import java.io.File

class MaterialFileCheck : Function1<File, Boolean> {

    override fun invoke(file: File): Boolean {
        return MaterialExportUtil.isMaterialFile(file)
    }

}
