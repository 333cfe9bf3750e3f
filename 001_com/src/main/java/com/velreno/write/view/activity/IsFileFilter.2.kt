package com.velreno.write.view.activity

import com.velreno.write.common.io.SyvaFenFile

/**
 * Predicate that keeps only entries whose isFile() is true, dropping directories.
 */
object IsFileFilter : (SyvaFenFile) -> Boolean {
    override fun invoke(f: SyvaFenFile): Boolean {
        return f.isFile()
    }

}
