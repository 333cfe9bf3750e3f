/*
 * Toggles right alignment of the quill editor's current formats on click, then marks the toolbar
 * item and refreshes the activity's tool status.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class AlignRightItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val formats = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        val active = activity.alignRightItem
        // activeValue is true only when right was just applied, so clearing an existing right
        // alignment leaves the item inactive.
        val activeValue = if (formats["align"] != "right") {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
            true
        } else {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
            false
        }
        active.isActive = activeValue
        activity.refreshToolStatus()
    }
}
