/*
 * Toggles centre alignment on the editor found by the quillEditor id, stores the new state on the
 * activity's centre item, and then asks the activity to refresh its tool status.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class AlignCenterToolItemClick(private val owner: AlignCenterToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.activity.alignCenterItem.isActive =
            if ((owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats()["align"] != "center") {
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
                true
            } else {
                // The text is already centred, so format is called with false and the item is
                // marked inactive.
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
        owner.activity.refreshToolStatus()
    }
}
