/*
 * Supplies search dialogs as a zero-argument function, building each dialog from the toolbar's
 * context.
 */
package com.velreno.write.view.project.inspiration

import android.content.Context
import com.velreno.write.view.dialog.search.inspiration.InspirationSearchDialog

internal class SearchDialogProvider(private val toolbar: InspirationListWithToolbar) : () -> InspirationSearchDialog {
    override fun invoke(): InspirationSearchDialog {
        // A new dialog is created on every call; nothing is cached.
        return InspirationSearchDialog(toolbar.context)
    }
}
