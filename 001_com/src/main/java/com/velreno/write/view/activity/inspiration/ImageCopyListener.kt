/*
 * Copies the file at the given path into the material directory under a new name, then prints its
 * file URI.
 */
package com.velreno.write.view.activity.inspiration

import android.net.Uri
import app.files.copyToByChannel
import com.velreno.write.common.constants.DataPaths
import java.io.File

internal object ImageCopyListener : (String) -> Unit {
    override fun invoke(it: String) {
        val input = File(it)
        // A hex millisecond-timestamp prefix keeps repeated copies of one file name apart, unless
        // two copies happen within the same millisecond.
        val output = File(
            DataPaths.MATERIAL_DIR,
            "${System.currentTimeMillis().toString(16)}-" + input.name
        )
        input.copyToByChannel(output)
        println("选择图片：" + Uri.fromFile(input).toString())
    }
}
