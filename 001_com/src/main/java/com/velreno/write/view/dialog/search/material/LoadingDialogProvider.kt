/*
 * Each invocation calls NooyDialog.showLoadingDialog with the stored context and a fixed message,
 * then returns that dialog.
 */
package com.velreno.write.view.dialog.search.material

import android.app.Dialog
import android.content.Context
import com.velreno.write.common.view.dialog.NooyDialog

internal class LoadingDialogProvider(private val context: Context) : () -> Dialog {

    override fun invoke(): Dialog {
        return NooyDialog.showLoadingDialog(context, "正在替换内容")
    }
}
