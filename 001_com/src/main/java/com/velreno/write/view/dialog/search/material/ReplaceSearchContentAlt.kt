/*
 * Asks the user to confirm risky replacements before passing the checked search results to the
 * view model's replace. Each prompt suspends the coroutine until its cancel or confirm handler
 * resumes it with false or true. A false answer returns early, and nothing is replaced. The
 * prompts follow a fixed order: first for an empty replacement, then for a non-numeric replacement
 * when any checked result is a number property.
 */
package com.velreno.write.view.dialog.search.material

import android.content.Context
import com.velreno.write.common.entity.search.material.MaterialFileContentSearchResult
import com.velreno.write.common.entity.search.material.MaterialSearchContentType
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun replaceSearchContentAlt(
    replacement: String,
    checked: MutableList<MaterialFileContentSearchResult>,
    view: MaterialSearchView,
    context: Context
) {
    if (replacement.isEmpty()) {
        val value = suspendCancellableCoroutine<Boolean> {
            NooyDialog.showMessage(
                context,
                "请注意",
                "您未输入待替换的文本，该操作将删除所有选中的内容，确定继续替换吗？",
                "取消", EmptyReplaceCancelHandlerAlt(it),
                "确定", EmptyReplaceConfirmHandlerAlt(it)
            )
        }
        if (!value) {
            return
        }
    }
    // Number properties are only replaced when the replacement parses as a number
    if (checked.any { it.contentType == MaterialSearchContentType.PropertyNumberValue } && replacement.toDoubleOrNull() == null) {
        val value = suspendCancellableCoroutine<Boolean> {
            NooyDialog.showMessage(
                context,
                "请注意",
                "待替换内容中有数字类型属性，而您想要替换成的内容不是数字，这些数字类型属性的值将不会被替换，确定继续吗？",
                "取消", NumberWarningCancelHandlerAlt(it),
                "确定", NumberWarningConfirmHandlerAlt(it)
            )
        }
        if (!value) {
            return
        }
    }
    view.viewModel.replace(checked, replacement, true, ReplaceCompletedHandlerAlt(view, System.currentTimeMillis()))
}
