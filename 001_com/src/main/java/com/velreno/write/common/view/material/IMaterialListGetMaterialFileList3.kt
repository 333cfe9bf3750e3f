/*
 * Orders NooyFile entries with directories before files, then newer lastModified first; a null on
 * either side compares as equal.
 */
package com.velreno.write.common.view.material

import com.velreno.write.common.io.NooyFile
import kotlin.math.abs

class IMaterialListGetMaterialFileList3 : Comparator<NooyFile?> {
    override fun compare(a: NooyFile?, b: NooyFile?): Int {
        return if (a != null && b != null) {
            if (a.isDirectory && b.isFile) {
                -1
            } else if (a.isFile && b.isDirectory) {
                1
            } else {
                val diff = b.lastModified - a.lastModified
                // Only the sign survives: b=5000, a=2000 gives 1, and huge gaps can't overflow
                // Int.
                if (diff == 0L) 0 else (diff / abs(diff)).toInt()
            }
        } else {
            0
        }
    }
}
