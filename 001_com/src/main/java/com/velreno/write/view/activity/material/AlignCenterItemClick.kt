/*
 * Toggles center alignment of the quill editor's current formats when the toolbar item is clicked,
 * then marks the item and refreshes the activity's tool status.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class AlignCenterItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val formats = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        val active = activity.alignCenterItem
        // A missing or different align value applies center, while an existing center is removed
        // by formatting align with false.
        val activeValue = if (formats["align"] != "center") {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
            true
        } else {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
            false
        }
        active.isActive = activeValue
        activity.refreshToolStatus()
    }
    
}
