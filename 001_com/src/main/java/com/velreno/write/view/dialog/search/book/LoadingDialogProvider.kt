/*
 * Each call shows a loading dialog through NooyDialog for the stored context, with a fixed
 * message, and returns it.
 */
package com.velreno.write.view.dialog.search.book

import android.app.Dialog
import android.content.Context
import com.velreno.write.common.view.dialog.NooyDialog

internal class LoadingDialogProvider(private val context: Context) : () -> Dialog {
    override fun invoke(): Dialog {
        return NooyDialog.showLoadingDialog(context,"正在替换内容")
    }
}
