/*
 * Pastes the files held in MaterialUtils.objectClipAction into the view's curDir. An empty clip
 * only shows a toast and leaves clip mode. Moving global settings into a book first waits for the
 * user to confirm. A loading dialog appears for larger pastes, and curDir is re-entered afterwards
 * to refresh, whether the paste succeeds or fails.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

import app.view.showToastMessage
import app.context.showToastMessage

import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// 执行粘贴操作
internal suspend fun MaterialManagerViewNew.pasteMaterials() {
    val objectClipAction = MaterialUtils.objectClipAction
    val list = objectClipAction?.fileList ?: listOf()
    if (list.isEmpty()) {
        showToastMessage("没有需要粘贴的内容")
        post {
            exitClipMode()
        }
        return
    }
    // 将全局设定移动到书籍中前需要用户确认
    if (list.first().absolutePath.startsWith(DataPaths.MATERIAL_DIR) &&
        !materialDir.absolutePath.startsWith(DataPaths.MATERIAL_DIR) &&
        (objectClipAction == null || !objectClipAction.isCopy)
    ) {
        val msg =
            "该操作将会把您选中的全局设定移动到该书籍中，该操作无法撤销（即移动的这些设定将无法重新移回全局设定中，因为笔落暂未提供书籍设定移回全局设定的功能），同时如果您的全局设定中有设定引用了这些设定中的某一个，移动后引用了这些设定的设定属性值将会丢失，除非您把他们一起移动过来。\n了解以上风险后确定进行此操作吗？"
        // Suspends until one of the two buttons resumes the coroutine. The dialog is not
        // cancellable, so only a button ends the wait.
        if (!suspendCancellableCoroutine<Boolean> { con ->
                NooyDialog.showMessage(
                    context,
                    "移动",
                    msg,
                    "取消",
                    {
                        it.dismiss()
                        con.resume(false)
                    },
                    "确定",
                    {
                        it.dismiss()
                        con.resume(true)
                    }).setCancelable(false)
            })
            return
    }
    var loading: Dialog? = null
    // The loading dialog appears only for four or more files; with 3 files it is skipped.
    if ((MaterialUtils.objectClipAction?.fileList?.size ?: 0) > 3) {
        loading = NooyDialog.showLoadingDialog(context, "正在粘贴")
    }
    val result = MaterialUtils.pasteObjectMaterial(
        context,
        curDir.path,
        true,
        objectLoader
    )
    loading?.dismiss()
    if (result.success) {
        showToastMessage("粘贴成功")
        enterDir(curDir)
        post {
            exitClipMode()
        }
        // The clip is cleared only on success, so a failed paste keeps the same clip for another
        // try.
        MaterialUtils.objectClipAction = null
    } else {
        enterDir(curDir)
        showToastMessage("粘贴失败")
    }
}
