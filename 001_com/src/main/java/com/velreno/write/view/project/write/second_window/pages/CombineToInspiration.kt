/*
 * Lets the user merge the selected inspiration fragments into one inspiration file. First it
 * suspends while a folder chooser, rooted at the inspiration directory, is open, and resumes with
 * the chosen folder, or with null if the chooser closes without a choice. Inside the chooser the
 * user can also create and enter a new folder. Once a folder is chosen, the merge runs off the
 * main thread while a loading dialog is shown. Afterwards the user is asked whether the merged
 * fragments should be kept or deleted.
 */
package com.velreno.write.view.project.write.second_window.pages

import app.view.showToastMessage
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

suspend fun InfListPage.combineToInspiration(curMaterialList: MutableList<String>) {
    val selectedFolder =
        suspendCancellableCoroutine<NooyFile?> { cont ->
            val rootFolder = NooyFile(DataPaths.INSPIRATION_DIR)
            val dialog = NooyFileChooserDialog(
                context,
                rootFolder,
                title = "选择存储位置",
                showNewDir = true,
                showNewFile = false,
                onNewDir = { dialog ->
                    NooyDialog.showInput(
                        context,
                        "新建文件夹",
                        inputName = "名称",
                        inputHint = "请输入文件夹的名称",
                        okAction = { editDialog, inputs ->
                            val name = inputs[0]
                            when {
                                name.isEmpty() -> showToastMessage("名称不能为空")
                                // A name that matches an existing child of the current folder is
                                // rejected, and the input dialog stays open so the user can
                                // correct it.
                                MaterialUtils.getChildDir(dialog.curDir, name) != null -> showToastMessage("该文件夹已存在")
                                else -> {
                                    // The chooser moves into the new folder so that it appears as
                                    // the current location.
                                    dialog.enterDir(MaterialUtils.mkdir(dialog.curDir, name))
                                    editDialog.dismiss()
                                }
                            }
                        })
                },
                onSelected = {
                    cont.resume(it)
                })
            // Closing the chooser without a selection ends the wait with null
            dialog.setOnDismissListener {
                // onSelected may already have resumed the continuation, or the wait may have been
                // cancelled. Resuming again would throw IllegalStateException.
                if (cont.isActive) {
                    cont.resume(null)
                }
            }
            dialog.show()
        }
    if (selectedFolder != null) {
        val loadingDialog = NooyDialog.showLoadingDialog(context, "正在处理，请稍后")
        // The merge runs on the IO dispatcher. The loading dialog is shown before it and dismissed
        // after it on the calling context.
        withContext(Dispatchers.IO) {
            selectedFolder.combineInspirationTask(this@combineToInspiration)
        }
        loadingDialog.dismiss()
        // The OK button keeps the fragments; the cancel button deletes them through
        // CombineDeleteAction bound to this page.
        NooyDialog.showMessage(
            context,
            "转换完成",
            "选中的所有文本灵感片段已合并为一个灵感文件，您是否需要删除这些已合并的灵感片段？",
            okName = "不删除",
            okAction = CombineKeepAction,
            cancelName = "删除",
            cancelAction = CombineDeleteAction(this)
        )
    }
}
