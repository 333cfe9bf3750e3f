package com.velreno.write.materials

import com.velreno.vfs.VirtualFile
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.setting.PagesSetting
import java.io.File

/**
 * The app's storage outlives a test: the material tests leave the book detail page on its first
 * tab and take away the materials and packages they made.
 */
object MaterialTestStorage {
    fun reset() {
        PagesSetting.Companion().instance.bookDetailPageIndex = 0
        PagesSetting.Companion().save()
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        File(DataPaths.EXPORT_DIR, "设定集").deleteRecursively()
    }
}
