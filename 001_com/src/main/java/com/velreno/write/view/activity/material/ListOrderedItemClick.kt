/*
 * Toggles ordered list formatting in the quillEditor view and keeps the toolbar item's isActive
 * flag in step with it.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class ListOrderedItemClick(private val owner: TextMaterialEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // If the list format is already "ordered", it is cleared with false. Any other value,
        // including "bullet" or none, switches to ordered and refreshes tool status.
        owner.listOrderedItem.isActive =
            if (owner.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["list"] == "ordered") {
                owner.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            } else {
                owner.findViewById<QuillEditText>(R.id.quillEditor).format("list", "ordered")
                owner.refreshToolStatus()
                true
            }
    }
}
