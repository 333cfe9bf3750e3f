/*
 * Toggles a checklist on the quill editor's current selection from a toolbar click and records on
 * the activity's checkbox item whether a checklist was just added.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class CheckBoxItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        var activeValue = false
        val formats = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        val active = activity.checkBoxItem
        // Both checked and unchecked count as an existing checklist, which is removed; any other
        // list value, or none, starts a new list as unchecked.
        if (formats["list"] != "checked" && formats["list"] != "unchecked") {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
            activity.refreshToolStatus()
            activeValue = true
        } else {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
        }
        active.isActive = activeValue
    }
}
