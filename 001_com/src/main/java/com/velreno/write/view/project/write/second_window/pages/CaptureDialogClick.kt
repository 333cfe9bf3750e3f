/*
 * Handles a click on an InfListPage by clearing focus from its search field and opening an
 * InspirationImageFragmentEditDialog whose callback calls capturePicture on it; the list is
 * refreshed only after an edit.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog

class CaptureDialogClick(private val page: InfListPage) : (View) -> Unit {

    override fun invoke(v: View) {
        page.findViewById<EditText>(R.id.searchEt).clearFocus()
        val ctx = page.context
        val dialog = InspirationImageFragmentEditDialog(ctx) {
            it.capturePicture()
        }
        dialog.show()
        dialog.setOnDismissListener {
            // Dismissing the dialog with no edit skips both the reload and the scroll.
            if (dialog.hasEdited) {
                page.loadList()
                page.findViewById<RecyclerView>(R.id.fragmentList)
                    .smoothScrollToPosition(0)
            }
        }
    }
}
