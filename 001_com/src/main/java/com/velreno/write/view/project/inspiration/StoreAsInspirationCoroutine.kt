/*
 * Archives the selected inspiration fragments as separate inspiration files. The user first picks
 * a directory, then the files are written on the IO dispatcher while a loading dialog shows, and
 * finally the user is asked whether to delete the archived fragments. The coroutine suspends on
 * the chooser and returns early if no directory comes back. storeAsInspirationTask does the
 * writing, taking file names from a shared counter.
 */
package com.velreno.write.view.project.inspiration

import android.app.Dialog
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import app.view.showToastMessage
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 文件另存为灵感文件
 * 也就是。选择灵感存档目录-》归档处理-》提示是否删除原片段
 * 归档处理在后台执行
 * */
internal suspend fun InspirationFragmentView.storeAsInspirationCoroutine(curMaterialList: List<InspirationFragmentMaterial>) {
    // 选择归档目录
    val dir = suspendCancellableCoroutine<NooyFile?> {
        // The chooser opens in the inspiration directory and allows one directory to be picked.
        // Its new-folder hook asks for a name.
        val chooser = com.velreno.write.view.dialog.NooyFileChooserDialog(
            context,
            NooyFile(DataPaths.INSPIRATION_DIR),
            title = "选择存储位置",
            multiSelect = false,
            selectDir = true,
            onNewDir = { dialog: com.velreno.write.view.dialog.NooyFileChooserDialog ->
                NooyDialog.showInput(context,
                    title = "新建文件夹",
                    hint = "名称",
                    message = "请输入文件夹的名称",
                    onOkClick = { dl: Dialog, res: Array<String> ->
                        val name = res[0]
                        when {
                            // An empty name or an existing folder only shows a toast, so the input
                            // dialog stays open for another try.
                            name.isEmpty() -> showToastMessage("名称不能为空")
                            MaterialUtils.getChildDir(dialog.curDir, name) != null -> showToastMessage(
                                "该文件夹已存在"
                            )
                            else -> {
                                // The folder is created and entered before the input dialog
                                // closes, so the user can choose it at once.
                                dialog.enterDir(MaterialUtils.mkdir(dialog.curDir, name))
                                dl.dismiss()
                            }
                        }
                    })
            }
        )
        chooser.onFileChooseComplete { dir ->
            it.resume(dir[0])
        }
        // A dismiss can follow a completed choice; the isActive check avoids a second resume and
        // maps a plain cancel to null.
        chooser.setOnDismissListener { _ ->
            if (it.isActive) it.resume(null)
        }
        chooser.show()
    } ?: return

    // 显示加载对话框
    val loadingDialog = NooyDialog.showLoadingDialog(context, "正在处理，请稍后")
    // Names count up from now, e.g. three fragments at time T become T.ins, T+1.ins, T+2.ins.
    val nextFileTime = Ref.LongRef().apply { element = System.currentTimeMillis() }
    withContext(Dispatchers.IO) {
        storeAsInspirationTask(dir, nextFileTime, curMaterialList)
    }
    loadingDialog.dismiss()

    // 处理是否删除存档的问题
    NooyDialog.showMessage(context,
        title = "归档完成",
        message = "选中的所有文本灵感片段已作为单独的灵感文件存档，您是否需要删除这些已存档的灵感片段？",
        leftBnTip = "不删除",
        onLeftClick = { dl ->
            dl.dismiss()
        },
        rightBnTip = "删除",
        onRightClick = { dl ->
            doDeleteSelected()
            dl.dismiss()
        }
    )
}

/**
 * 每个片段存为 dir 中的一个灵感：文件名从 nextFileTime 起依次加一，摘要为片段文字的第一行
 */
internal fun storeAsInspirationTask(dir: NooyFile, nextFileTime: Ref.LongRef, curMaterialList: List<InspirationFragmentMaterial>) {
    curMaterialList.forEach {
        InspirationMaterial(dir.getChildFile("${nextFileTime.element++}.ins").absolutePath).apply {
            content.content = buildDelta { insert(it.head.text) }
            // A fragment without a newline uses its whole text as the summary.
            head.summary = it.head.text.split("\n")[0]
        }.save()
    }
}
