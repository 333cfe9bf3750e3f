/*
 * Imports a file passed to this screen as a content URI into the app's font directory. The last
 * path segment of the URI becomes both the displayed name and the target file name. The import
 * button first checks that this name resolves inside the font directory and that the URI can be
 * opened. It then copies the bytes on the IO dispatcher behind a loading dialog, shows a success
 * toast and closes the screen.
 */
package com.velreno.write.view.activity.filehandle

import android.os.Bundle
import android.widget.TextView
import app.context.showToastMessage
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class TtfFileImportActivity : BaseActivity() {

    fun bindEvents() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ttf_file_import)
        val intent = this.intent
        val fileData = intent.data
        // Without a URI there is nothing to import, so the screen closes before any view is wired
        // up.
        if (fileData == null) {
            finish()
            return
        }
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("导入字体")
        // lastOrNull is null when the URI has no path segments, and toString then turns that into
        // the literal name "null".
        val fileName = fileData.pathSegments.lastOrNull()
        println(fileData.toString())
        findViewById<TextView>(R.id.fileName).text = fileName.toString()
        findViewById<TextView>(R.id.importTv).setOnClickHandler {
            val dstDir = File(DataPaths.FONT_DIR)
            val dstFile = File(dstDir, fileName.toString())
            // The canonical-path check rejects names such as "../x.ttf" that would resolve outside
            // the font directory.
            if (!isInsideDir(dstDir, dstFile)) {
                showToastMessage("无法导入该文件！")
                return@setOnClickHandler
            }
            val cr = this.contentResolver
            // The descriptor is opened on the main thread, before the coroutine starts, so a null
            // result can be reported at once.
            val fd = cr.openFileDescriptor(fileData, "r")
            if (fd == null) {
                showToastMessage("无法导入该文件！")
                return@setOnClickHandler
            }
            this@TtfFileImportActivity.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(this@TtfFileImportActivity, "正在导入字体")
                withContext(Dispatchers.IO) {
                    val fis = FileInputStream(fd.fileDescriptor)
                    // The directory is created before the output stream opens, because
                    // FileOutputStream fails when the parent is missing.
                    dstDir.mkdirs()
                    val fos = FileOutputStream(dstFile)
                    fis.copyTo(fos)
                    fis.close()
                    fos.close()
                }
                dialog.dismiss()
                showToastMessage("导入成功")
                finish()
            }
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // The trailing separator stops sibling directories from passing the check: for /data/fonts
        // the prefix is "/data/fonts/", so "/data/fonts2/a.ttf" fails.
        val dirPath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }
}
