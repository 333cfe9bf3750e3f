/*
 * Predicate that returns true only for SyvaFenFile entries whose isFile is set.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.io.SyvaFenFile

internal object IsFileFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(it: SyvaFenFile): Boolean {
        return it.isFile
    }
}
