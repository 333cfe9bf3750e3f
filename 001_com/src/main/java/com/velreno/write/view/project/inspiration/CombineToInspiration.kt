/*
 * Merges the given text inspiration fragments into one new inspiration file inside a folder the
 * user picks. A suspending file chooser supplies the target directory and can create new folders;
 * cancelling it ends the function without writing anything. The fragments' head texts are joined
 * into a delta and saved on the IO dispatcher behind a loading dialog. A message dialog then
 * offers to delete the merged fragments.
 */
package com.velreno.write.view.project.inspiration

import android.app.Dialog
import app.view.showToastMessage
import app.context.showToastMessage
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.BaseMaterial
import com.velreno.write.view.dialog.NooyFileChooserDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun InspirationFragmentView.combineToInspirationAsync(curMaterialList: List<InspirationFragmentMaterial>) {
    // Suspends until the chooser reports a folder or is dismissed; a null result returns early.
    val file = suspendCancellableCoroutine<NooyFile?> { cont ->
        NooyFileChooserDialog(
            context,
            NooyFile(DataPaths.INSPIRATION_DIR),
            title = "选择存储位置",
            selectDir = true,
            onNewDir = { dialog ->
                NooyDialog.showInput(
                    context,
                    title = "新建文件夹",
                    hint = "名称",
                    message = "请输入文件夹的名称",
                    onOkClick = callback@{ dialog2, contents ->
                        val name = contents[0]
                        if (name.isEmpty()) {
                            showToastMessage("名称不能为空")
                            return@callback
                        }
                        // Rejects a name already used by a child folder of the current directory,
                        // keeping the prompt open.
                        if (MaterialUtils.getChildDir(dialog.curDir, name) != null) {
                            showToastMessage("该文件夹已存在")
                            return@callback
                        }
                        // Creates the folder and moves the chooser into it; the prompt closes only
                        // after this step.
                        dialog.enterDir(MaterialUtils.mkdir(dialog.curDir, name))
                        dialog2.dismiss()
                    }
                )
            }
        ).apply {
            // Resumes with the first chosen entry; the dismiss listener's isActive check then
            // prevents a second resume.
            onFileChooseComplete { cont.resume(it[0]) }
            // Closing the chooser without a selection yields no folder
            setOnDismissListener { if (cont.isActive) cont.resume(null) }
        }.show()
    } ?: return
    val loadingDialog = NooyDialog.showLoadingDialog(context, "正在处理，请稍后")
    withContext(Dispatchers.IO) {
        val material: BaseMaterial<InspirationHead, InspirationContent> =
            InspirationMaterial(file.getChildFile("${System.currentTimeMillis()}.ins").absolutePath)
        val delta = buildDelta {
            // Head texts are joined by newlines, so fragments "x" and "y" become "x\ny".
            insert(curMaterialList.joinToString("\n") { material ->
                material.head.text
            })
        }
        material.content.content = delta
        // Needs a non-empty list: the summary is the first line of the first fragment, e.g. "a\nb"
        // gives "a".
        material.head.summary = curMaterialList[0].head.text.split("\n")[0]
        material.save()
    }
    loadingDialog.dismiss()
    NooyDialog.showMessage(
        context,
        "转换完成",
        "选中的所有文本灵感片段已合并为一个灵感文件，您是否需要删除这些已合并的灵感片段？",
        "不删除",
        { dialog: Dialog -> dialog.dismiss() },
        "删除",
        { dialog: Dialog ->
            doDeleteSelected()
            dialog.dismiss()
        }
    )
}
