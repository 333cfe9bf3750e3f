/*
 * Lowers the quill editor's indent by one on click, treating a missing or non-Int indent value as
 * 0.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class IndentReduceItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val attrs = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        // From indent 1 the result is 0 and is set as 0; with no indent the result is -1, so the
        // attribute is cleared.
        val indent = (attrs["indent"] as? Int ?: 0) - 1
        // Below zero the indent attribute is removed instead of set
        if (indent < 0) {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", false)
        } else {
            activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", indent)
        }
    }
    
}
