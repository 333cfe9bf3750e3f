/*
 * Confirm handler for the export-name dialog: it validates the entered name, closes the dialog,
 * then writes the selected materials to a .pmp file under the export directory. A bad name only
 * shows a toast and leaves the dialog open. The export runs on the IO dispatcher while a loading
 * dialog shows on the main thread. On success a result dialog offers to close or share the file;
 * any exception becomes a toast with its message.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog
import android.content.Context
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.ShareUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.context.showToastMessage
import app.files.getChildFile

internal class ExportNameConfirm(
    private val context: Context,
    private val selectedMaterials: Collection<NooyFile>,
    private val objectLoader: ObjectLoader
) : (Dialog, Array<String>) -> Unit {

    override fun invoke(dialog: Dialog, strings: Array<String>) {
        // Expects at least two entries, the name at index 0 and the description at index 1; a
        // shorter array throws here.
        val name = strings[0]
        val desc = strings[1]
        when {
            name.isEmpty() -> context.showToastMessage("名称不能为空")
            // A 32-character name passes, while 33 characters is rejected.
            name.length > 32 -> context.showToastMessage("名称不能长于32个字符")
            else -> {
                dialog.dismiss()
                CoroutineScope(Dispatchers.Main).launch {
                    val loadingDialog = NooyDialog.showLoadingDialog(context, "请稍后")
                    // The path is computed before the IO block so the export, the success message
                    // and sharing all use the same file.
                    val file = (File(DataPaths.EXPORT_DIR, "设定集")).getChildFile(BookUtil.processOutputFileName(name) + ".pmp")
                    try {
                        withContext(Dispatchers.IO) {
                            MaterialExportUtil.export(
                                context,
                                file,
                                selectedMaterials,
                                objectLoader,
                                name,
                                desc
                            )
                        }
                        loadingDialog.dismiss()
                        NooyDialog.showMessage(
                            context, "导出成功", "选中的设定已经导出到: ${file.path}",
                            "关闭", {
                                it.dismiss()
                            },
                            "分享", {
                                it.dismiss()
                                ShareUtils.shareFile(context, file, "分享设定集")
                            }
                        )
                    } catch (e: Exception) {
                        // The loading dialog is dismissed in both branches, but no result dialog
                        // appears on failure.
                        context.showToastMessage("导出失败：" + e.message)
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }
}
