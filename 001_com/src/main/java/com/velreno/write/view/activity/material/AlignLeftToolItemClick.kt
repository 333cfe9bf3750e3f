/*
 * Reads the editor's current formats once and toggles left alignment on the quillEditor view, then
 * asks the activity to refresh its tool status.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class AlignLeftToolItemClick(private val owner: AlignLeftToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        (owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats().apply {
            // Any other align value, or none at all, switches the text to left alignment. Only an
            // existing left value takes the else path.
            if ((this)["align"] != "left") {
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
            } else {
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
            }
            owner.activity.alignLeftItem.isActive = false
        }
        owner.activity.refreshToolStatus()
    }
}
