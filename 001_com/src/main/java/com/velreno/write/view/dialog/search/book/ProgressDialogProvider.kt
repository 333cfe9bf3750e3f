/*
 * Each call creates a new NooyProgressDialog for the context given at construction.
 */
package com.velreno.write.view.dialog.search.book

import android.content.Context
import com.velreno.write.common.view.dialog.NooyProgressDialog

internal class ProgressDialogProvider(private val context: Context) : () -> NooyProgressDialog {
    override fun invoke(): NooyProgressDialog {
        return NooyProgressDialog(context)
    }
}
