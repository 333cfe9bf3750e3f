/*
 * Toggles bullet list formatting in the quillEditor view and keeps the toolbar item's isActive
 * flag in step with it.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class ListBulletItemClick(private val owner: TextMaterialEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // If the list format is already "bullet", it is cleared with false. Any other value,
        // including "ordered" or none, switches to bullet and refreshes tool status.
        owner.listBulletItem.isActive =
            if (owner.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["list"] == "bullet") {
                owner.findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                false
            } else {
                owner.findViewById<QuillEditText>(R.id.quillEditor).format("list", "bullet")
                owner.refreshToolStatus()
                true
            }
    }
}
