/*
 * Shows the name of a file opened through the intent's data URI and, when the import button is
 * tapped, copies the file's bytes into a fixed file in the cache directory. It then passes that
 * copy to MaterialExportUtil.importFromFile. The copy and the import call both run inside one
 * asyncUi block. The screen closes right away when no URI was supplied.
 */
package com.velreno.write.view.activity.filehandle

import android.os.Bundle
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.material.MaterialExportUtil
import app.context.showToastMessage
import app.view.setOnClickHandler
import app.files.getChildFile
import kotlinx.android.synthetic.main.activity_material_file_import.*
import java.io.FileInputStream
import java.io.FileOutputStream

class MaterialPackageFileImportActivity : BaseActivity() {
    fun bindEvents() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_file_import)
        val uri = intent.data
        if (uri == null) {
            finish()
            return
        }
        toolbar.setTitle("导入设定集")
        // lastOrNull yields null for a URI with no path segments, so the label below then shows
        // the text of that null.
        val file = uri.pathSegments.lastOrNull()
        val url = uri.toString()
        println(url)
        fileName.text = file.toString()
        importTv.setOnClickHandler {
            // openFileDescriptor may return null, so the button shows an error toast and does
            // nothing else.
            val afd = contentResolver.openFileDescriptor(uri, "r")
            if (afd == null) {
                this@MaterialPackageFileImportActivity.showToastMessage("无法导入该文件！")
                return@setOnClickHandler
            }

            asyncUi {
                // The copy always uses the same name, so each import overwrites the last temporary
                // copy.
                val file = cacheDir.getChildFile("temp-import.pmp")
                FileInputStream(afd.fileDescriptor).use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
                // The callback reports success and closes the screen.
                MaterialExportUtil.importFromFile(this@MaterialPackageFileImportActivity, file, null) {
                    showToastMessage("导入成功")
                    finish()
                }
            }
        }
    }
}
