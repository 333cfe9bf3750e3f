/*
 * Raises the editor's indent by one, starting from the current indent reported by getFormats.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class IndentAddClickListener(private val factory: IndentAddToolItemFactory) : (View) -> Unit {
    override fun invoke(it: View) {
        // A missing or non-Int indent counts as 0, so the first click sets indent 1.
        var itemValue = factory.activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["indent"] as? Int ?: 0
        factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", itemValue+1)
    }
}
