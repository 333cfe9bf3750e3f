/*
 * Dismiss listener for a text edit dialog opened on one list item; it reaches the page through the
 * ItemMenuClick.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.DialogInterface
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog

class TextItemDismiss(
    private val dialog: InspirationTextFragmentEditDialog,
    private val menu: ItemMenuClick,
    private val item: String,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        // After an edit, the entry keyed by item is removed from materialMap first, and then
        // loadList runs.
        if (dialog.hasEdited) {
            menu.page.adapterInspirationFragment.materialMap.remove(
                item
            )
            menu.page.loadList()
        }
    }
}
