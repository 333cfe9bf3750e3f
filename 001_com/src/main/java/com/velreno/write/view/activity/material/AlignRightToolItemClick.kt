/*
 * Toggles right alignment on the editor found by the quillEditor id, stores the new state on the
 * activity's right item, and then asks the activity to refresh its tool status.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class AlignRightToolItemClick(private val owner: AlignRightToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.activity.alignRightItem.isActive =
            if ((owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats()["align"] != "right") {
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
                true
            } else {
                // The text is already right-aligned, so format is called with false and the item
                // is marked inactive.
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
        owner.activity.refreshToolStatus()
    }
}
