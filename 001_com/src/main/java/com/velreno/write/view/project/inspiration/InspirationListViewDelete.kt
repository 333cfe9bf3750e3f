/*
 * Deletes the selected inspirations on the IO dispatcher while a loading dialog is shown, then
 * reloads the current folder and leaves select mode. The passed list goes to the recycle bin only
 * if its first file still exists. Each entry of selectedMaterialSet is then deleted. Any exception
 * dismisses the dialog, is sent to the crash reporter and is shown in a toast.
 */
package com.velreno.write.view.project.inspiration

import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.view.dialog.NooyDialog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InspirationListView.deleteSelectedInspirations(selectedSet: List<NooyFile>) {
    val loadingDialog = NooyDialog.showLoadingDialog(context, "正在删除")

    try {
        withContext(Dispatchers.IO) {
            // Only the first entry is checked. An empty list makes first() throw, which lands in
            // the catch.
            if (selectedSet.first().exists()) {
                // A recycle-bin failure reaches the catch below, so nothing is deleted.
                RecycleBin.recycleInspiration(selectedSet.toList())
            }

            selectedMaterialSet.forEach {
                doDeleteInspiration(it)
            }
        }

        loadingDialog.dismiss()

        // Runs after the IO block returns, so the reload sees the deletions.
        enterDir(curDir)
        showToastMessage("删除成功")
        exitSelectMode()
    } catch (e: Exception) {
        loadingDialog.dismiss()
        CrashReport.postCatchedException(e)
        showToastMessage("删除失败！${e.message}")
    }
}
