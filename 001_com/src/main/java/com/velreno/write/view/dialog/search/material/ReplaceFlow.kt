/*
 * Asks the user to confirm a material replace before handing it to the view model. Each warning
 * dialog suspends the coroutine until a button resumes it with true or false. One dialog is for an
 * empty replacement, and one is for when a number-type property is checked but the replacement
 * does not parse as a double. Declining either returns early; otherwise replace runs with a
 * completion callback.
 */
package com.velreno.write.view.dialog.search.material

import android.content.Context
import com.velreno.write.common.entity.search.material.MaterialFileContentSearchResult
import com.velreno.write.common.entity.search.material.MaterialSearchContentType
import com.velreno.write.common.view.dialog.NooyDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun replaceFlow(
    replacement: String,
    checked: List<MaterialFileContentSearchResult>,
    view: MaterialSearchView,
    context: Context
) {
    if (replacement.isEmpty()) {
        // 替换内容为空，询问是否继续
        val canContinue = suspendCancellableCoroutine<Boolean> { con ->
            NooyDialog.showMessage(context, "请注意",
                "您未输入待替换的文本，该操作将删除所有选中的内容，确定继续替换吗？",
                "取消",
                { dialog ->
                    dialog.dismiss()
                    con.resume(false)
                },
                "确定", { dialog ->
                    dialog.dismiss()
                    con.resume(true)
                })
        }
        if (!canContinue) return
    }
    // 数字类型属性的替换内容不是数字时，询问是否继续
    if (checked.any { it.contentType == MaterialSearchContentType.PropertyNumberValue } && replacement.toDoubleOrNull() == null &&
        suspendCancellableCoroutine<Boolean> { con ->
            NooyDialog.showMessage(
                context, "请注意",
                "待替换内容中有数字类型属性，而您想要替换成的内容不是数字，这些数字类型属性的值将不会被替换，确定继续吗？",
                "取消",
                { dialog ->
                    dialog.dismiss()
                    con.resume(false)
                }, "确定", { dialog ->
                    dialog.dismiss()
                    con.resume(true)
                }
            )
        }.not()
    ) {
        // The && chain shows this dialog only when a number-type property is checked and
        // replacement.toDoubleOrNull() is null. Cancelling stops the whole replace, not just those properties.
        return
    }
    // Captured just before replace so onReplaceCompleted receives the start time together with the
    // callback's result.
    val startAt = System.currentTimeMillis()
    view.viewModel.replace(
        checked,
        replacement, true,
        { view.onReplaceCompleted(startAt, it) }
    )
}
