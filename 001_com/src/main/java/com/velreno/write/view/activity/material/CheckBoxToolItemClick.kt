/*
 * Toggles a checkbox list on the quillEditor view according to the current list format, and
 * records the result as the active state of the activity's checkbox item.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class CheckBoxToolItemClick(private val owner: CheckBoxToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        // A line counts as a checkbox when list is checked or unchecked. Any other value, or none,
        // starts a new unchecked checkbox, so a ticked box is never re-created.
        owner.activity.checkBoxItem.isActive =
            if ((owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats().let { formats ->
                    formats["list"] != "checked" && formats["list"] != "unchecked"
                }
            ) {
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
                owner.activity.refreshToolStatus()
                true
            } else {
                // From either checkbox state, format is called with false and the item becomes
                // inactive.
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            }
    }
}
