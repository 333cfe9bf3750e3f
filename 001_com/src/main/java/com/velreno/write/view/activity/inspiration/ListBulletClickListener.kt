/*
 * Toggles a bullet list in the editor and keeps the activity's bullet tool item active flag in
 * step with it.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class ListBulletClickListener(private val factory: ListBulletToolFactory) : (View) -> Unit {
    override fun invoke(it: View) {
        // If the current list format is already bullet, formatting with false removes the list and
        // the item goes inactive.
        if (factory.activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["list"] == "bullet") {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
            factory.activity.listBulletItem.isActive = false
        } else {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("list", "bullet")
            // The tool status is refreshed after the bullet format is applied and before this item
            // is set active.
            factory.activity.refreshToolStatus()
            factory.activity.listBulletItem.isActive = true
        }
    }
}
