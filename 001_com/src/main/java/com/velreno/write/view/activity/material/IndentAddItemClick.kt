/*
 * Raises the indent of the quill editor's current formats by one on click; a missing or non-Int
 * indent counts as 0, so the first click sets 1.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class IndentAddItemClick(private val activity: TextMaterialEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val attrs = activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()
        activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", (attrs["indent"] as? Int ?: 0) + 1)
    }
    
}
