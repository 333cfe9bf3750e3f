/*
 * Click callback for a dialog list: it passes the chosen item and its index to onItemSelected,
 * then dismisses the dialog, so the caller's handler runs before the dialog closes.
 */
package com.velreno.write.common.view.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

internal class NooyDialogListItemSelector(
    private val thisWith: RecyclerView,
    private val context: Context,
    private val items: List<String>,
    private val onItemSelected: (item: String, position: Int) -> Unit,
    private val dialog: NooyDialog
) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        onItemSelected(item, position)
        dialog.dismiss()
    }
}
