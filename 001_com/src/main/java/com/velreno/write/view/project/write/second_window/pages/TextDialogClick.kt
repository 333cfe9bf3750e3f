/*
 * Opens an InspirationTextFragmentEditDialog from an InfListPage click after clearing focus from
 * the search field, and refreshes the list when the dialog closes after an edit.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog

class TextDialogClick(private val page: InfListPage) : (View) -> Unit {

    override fun invoke(v: View) {
        page.findViewById<EditText>(R.id.searchEt).clearFocus()
        val ctx = page.context
        val dialog = InspirationTextFragmentEditDialog(ctx)
        dialog.show()
        // The listener is set after show() and reloads the list and scrolls to the first row only
        // if hasEdited is true.
        dialog.setOnDismissListener {
            if (dialog.hasEdited) {
                page.loadList()
                page.findViewById<RecyclerView>(R.id.fragmentList)
                    .smoothScrollToPosition(0)
            }
        }
    }

}
