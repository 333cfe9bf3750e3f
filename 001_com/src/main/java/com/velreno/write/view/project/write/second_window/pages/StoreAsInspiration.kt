/*
 * Asks the user to pick or create a folder under the inspiration directory, then saves each given
 * fragment as its own inspiration file there, and finally offers to delete the archived fragments.
 * The chooser dialog is bridged into the coroutine, so cancelling it returns early and nothing is
 * written. Files are written on the IO dispatcher while a loading dialog is shown.
 */
package com.velreno.write.view.project.write.second_window.pages

import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 把当前选中的列表的文本灵感碎片保存为文件
 */
suspend fun InfListPage.storeAsInspiration(curMaterialList: List<InspirationFragmentMaterial>) {
    val context = this.context
    // Suspends until the chooser either reports a selected folder or is dismissed; a null result
    // ends the function at once.
    val dir = suspendCancellableCoroutine<NooyFile?> { con ->
        val chooser = NooyFileChooserDialog(
            context,
            NooyFile(DataPaths.INSPIRATION_DIR),
            title = "选择存储位置",
            canPickFile = false,
            showEmptyFiles = true,
            onMkdir = { fileChooserDialog ->
                NooyDialog.showInput(context, title = "新建文件夹", hint = "名称", hintMessage = "请输入文件夹的名称", onCheckPassed = { dialog, strings ->
                    val name = strings[0]
                    if (name.isEmpty()) {
                        showToastMessage(this@storeAsInspiration, "名称不能为空")
                    } else if (MaterialUtils.getChildDir(fileChooserDialog.curDir, name) != null) {
                        showToastMessage(this@storeAsInspiration, "该文件夹已存在")
                    } else {
                        // The new folder is made inside the chooser's current folder and the
                        // chooser moves into it; on an empty or duplicate name the input dialog
                        // stays open.
                        fileChooserDialog.enterDir(MaterialUtils.mkdir(fileChooserDialog.curDir, name))
                        dialog.dismiss()
                    }
                })
            },
            onSelect = {
                con.resume(it[0])
            }
        )
        chooser.setOnDismissListener {
            // A selection has already resumed the continuation, and resuming it a second time
            // would throw, so dismissal only resumes when nothing was picked.
            if (!con.isCompleted) {
                con.resume(null)
            }
        }
        chooser.show()
    } ?: return
    val loadingDialog = NooyDialog.showLoadingDialog(context, "正在处理，请稍后")
    // 以当前时间戳为起点，每个灵感文件依次递增编号
    var inspirationId = System.currentTimeMillis()
    withContext(Dispatchers.IO) {
        curMaterialList.forEach {
            // Example: a start value of 1000 gives 1000.ins, 1001.ins and 1002.ins for three
            // fragments.
            InspirationMaterial(dir.getChildFile("${inspirationId++}.ins").absolutePath).apply {
                content.content = buildDelta { insert(it.head.text) }
                // The summary is the text up to the first newline, or the whole text when it has
                // none.
                head.summary = it.head.text.split("\n")[0]
            }.save()
        }
    }
    loadingDialog.dismiss()
    NooyDialog.showMessage(context, "归档完成", "选中的所有文本灵感片段已作为单独的灵感文件存档，您是否需要删除这些已存档的灵感片段？", "不删除", {
        it.dismiss()
    }, "删除", {
        // The fragments are removed only on this button; both buttons close the message.
        doDeleteSelected()
        it.dismiss()
    })
}
