/*
 * Toggles left alignment in the quill editor on click: left is applied unless it is already set,
 * in which case the align attribute is cleared, and the activity's tool status is refreshed
 * afterwards.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class AlignLeftItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val formats = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        val active = activity.alignLeftItem
        if (formats["align"] != "left") {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
        } else {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
        }
        active.isActive = false
        activity.refreshToolStatus()
    }
    
}
