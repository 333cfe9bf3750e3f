/*
 * Opens an InspirationRecordFragmentDialog, with no setup callback, from an InfListPage click
 * after clearing focus from the search field.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog

class RecordDialogClick(private val page: InfListPage) : (View) -> Unit {

    override fun invoke(v: View) {
        page.findViewById<EditText>(R.id.searchEt).clearFocus()
        val ctx = page.context
        val dialog = InspirationRecordFragmentDialog(ctx)
        dialog.show()
        dialog.setOnDismissListener {
            // hasEdited is read at dismissal, and only when it is true does the page reload its
            // list and scroll to position 0.
            if (dialog.hasEdited) {
                page.loadList()
                page.findViewById<RecyclerView>(R.id.fragmentList)
                    .smoothScrollToPosition(0)
            }
        }
    }

}
