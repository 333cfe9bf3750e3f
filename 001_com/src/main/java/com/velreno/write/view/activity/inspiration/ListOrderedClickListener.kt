/*
 * Toggles an ordered list in the editor and keeps the activity's ordered tool item active flag in
 * step with it.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class ListOrderedClickListener(private val factory: ListOrderedToolFactory) : (View) -> Unit {
    override fun invoke(it: View) {
        // If the current list format is already ordered, formatting with false removes the list
        // and the item goes inactive.
        if (factory.activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["list"] == "ordered") {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
            factory.activity.listOrderedItem.isActive = false
        } else {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", "ordered")
            // The tool status is refreshed after the ordered format is applied and before this
            // item is set active.
            factory.activity.refreshToolStatus()
            factory.activity.listOrderedItem.isActive = true
        }
    }
}
