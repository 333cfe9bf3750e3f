/*
 * Asks the user whether to overwrite a same-named target, showing source and destination paths,
 * sizes and modification times side by side. Each button reports an action code plus the
 * apply-to-all checkbox state through onConfirm, then dismisses. Outside touches and the back key
 * are ignored, so in the shown code the dialog closes only through those two buttons.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import app.format.getDataSizeString
import app.format.getTimeString
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader

class OverwriteFileDialog(
    context: Context,
    val originFile: NooyFile,
    val aimFile: NooyFile,
    val objectLoader: ObjectLoader
) : Dialog(
    context, R.style.NooyDialogStyle
) {
    // action: 0 = overwrite, 2 = skip; second argument tells whether to apply to all
    var onConfirm: (Int, Boolean) -> Unit = { _, _ -> }

    init {
        // The layout must be set before initData and bindEvents, since both look up views in it.
        setContentView(R.layout.dialog_overwrite_file)
        initData()
        setCanceledOnTouchOutside(false)
        bindEvents()
    }

    fun bindEvents() {
        findViewById<TextView>(R.id.overwriteTv).setOnClickHandler {
            onConfirm(0, findViewById<CheckBox>(R.id.apply2AllCb).isChecked)
            dismiss()
        }
        findViewById<TextView>(R.id.skipTv).setOnClickHandler {
            onConfirm(2, findViewById<CheckBox>(R.id.apply2AllCb).isChecked)
            dismiss()
        }
    }

    // Builds a display path by walking up the parents until the root file
    fun getUIPath(file: NooyFile): String {
        val list = arrayListOf<String>()
        var path = file
        while (path != NooyFile("")) {
            // Inserting at index 0 puts names root-first: for a file two levels below the root,
            // the parent's name is inserted ahead of the file's, giving "parent/file".
            list.add(0, MaterialUtils.getMaterialFileName(path, objectLoader))
            path = path.parentFile
        }
        return list.joinToString("/")
    }

    fun initData() {
        // The noun in the prompt depends on whether the source is a file or a folder, and the
        // source's display name follows on its own line.
        findViewById<TextView>(R.id.overwriteTipTv).text = "目录下已存在同名${if (originFile.isFile) {
            "设定"
        } else {
            "文件夹"
        }}，是否覆盖？\n${MaterialUtils.getMaterialFileName(originFile, objectLoader)}"
        findViewById<TextView>(R.id.sourceFilePathTv).text = getUIPath(originFile)
        findViewById<TextView>(R.id.sourceFileSizeTv).text = originFile.length().getDataSizeString()
        findViewById<TextView>(R.id.sourceFileModifyTimeTv).text = originFile.lastModified.getTimeString()
        findViewById<TextView>(R.id.destFilePathTv).text = getUIPath(aimFile)
        findViewById<TextView>(R.id.destFileModifyTimeTv).text = aimFile.lastModified.getTimeString()
        findViewById<TextView>(R.id.destFileSizeTv).text = aimFile.length().getDataSizeString()
    }

    /**
     * Back is swallowed so the user must choose overwrite or skip.
     */
    override fun onBackPressed() = Unit
}
