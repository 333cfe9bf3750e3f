/*
 * Opens a chooser for .ttf files that starts in the last-used folder. It then copies each picked
 * file that is not already present into the font folder and adds it to the list. The chooser's
 * folder is saved to preferences before importing, so the next click reopens there. Copies run on
 * the IO dispatcher while a loading dialog is shown.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import app.files.getChildFile
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

class TextFontChooseClick(
    private val settingView: TextFontSettingView
) : (View) -> Unit {
    override fun invoke(view: View) {
        val pref = PreferenceManager.getDefaultSharedPreferences(settingView.context)
        // On first use the key is unset, so the chooser starts at the external storage root.
        val dir = pref.getString("lastChooseTTFDir", null)
            ?: Environment.getExternalStorageDirectory().absolutePath
        //弹出选择字体的对话框
        val dialog =
            NooyFileChooserDialog(
                settingView.context,
                NooyFile(Environment.getExternalStorageDirectory().absolutePath, false),
                { it.extensionName!!.lowercase(Locale.getDefault()) == "ttf" },
                "选择ttf字体文件",
                false,
                true,
                NooyFile(dir, false)
            )
        dialog.show()
        dialog.onFileChooseComplete { chosenFiles ->
            val editor = PreferenceManager.getDefaultSharedPreferences(dialog.context).edit()
            // This records the folder the chooser had open when picking finished.
            editor.putString("lastChooseTTFDir", dialog.curDir.absolutePath)
            editor.apply()
            dialog.asyncUi {
                val wm = NooyDialog.showLoadingDialog(dialog.context, "正在导入字体")
                // This creates the font folder on the first import and does nothing if it already
                // exists.
                File(DataPaths.FONT_DIR).mkdirs()
                //复制文件到字体目录，如果目录下没有该文件
                chosenFiles.forEach {
                    val fontFile = getChildFile(File(DataPaths.FONT_DIR), it.name)
                    // A file whose name already exists in the font folder is skipped. It is not
                    // overwritten and not added to the list again.
                    if (!fontFile.exists()) {
                        // Only the copy leaves the calling context. addItem runs back on that
                        // context after withContext returns.
                        withContext(Dispatchers.IO) { copyFontFile(it, fontFile) }
                        settingView.adapter.addItem(fontFile)
                    }
                }
                // The loading dialog closes only after every picked file has been handled.
                wm.dismiss()
                settingView.showToastMessage("导入完成")
            }
        }
    }
}
