/*
 * File predicate that accepts directories and rejects every other entry, whatever its name.
 */
package com.velreno.write.common.utils.material

import com.velreno.write.common.io.SyvaFenFile

internal object ExistingDirFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.isDirectory
    }
}
