/*
 * Handles a pick from a list of import targets by mapping the picked index to a material directory
 * and importing the file there.
 */
package com.velreno.write.common.utils.material

import android.content.Context
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.BookWrapper
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import java.io.File

class ImportItemHandler(
    private val context: Context,
    private val file: File,
    private val books: List<BookWrapper>,
    private val callback: Function0<Unit>
) : Function2<String, Int, Unit> {

    override fun invoke(itemString: String, i: Int) {
        // Item 0 is the global material directory, the rest map to books
        val target = if (i == 0) {
            NooyFile(DataPaths.MATERIAL_DIR)
        } else {
            // Index 0 is the global directory, so the books start at index 1. For example, i = 2
            // picks books[1], the second book.
            val book = books[i - 1]
            // A book's material directory is derived from its creation time.
            NooyFile(BookUtil.getMaterialDir(book.createTime).absolutePath)
        }
        MaterialExportUtil.importFile2TargetDir(
            context,
            file,
            target,
            callback
        )
    }

}
