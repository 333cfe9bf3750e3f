/*
 * Takes a file path, copies that file into the material directory under a new name, then prints
 * the source file's URI.
 */
package com.velreno.write.view.material.inspiration

import android.net.Uri
import app.files.copyToByChannel
import com.velreno.write.common.constants.DataPaths
import java.io.File

object ImageItemCopy : (String) -> Unit {
    override fun invoke(it: String) {
        File(it).let { file ->
            file.copyToByChannel(File(DataPaths.MATERIAL_DIR, System.currentTimeMillis().toString(16) + "-" + file.name))
            println("选择图片：${Uri.fromFile(file)}")
        }
    }

}
