/*
 * Lowers the editor's indent by one, and removes the indent format when that would go below zero.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class IndentReduceClickListener(private val factory: IndentReduceToolItemFactory) : (View) -> Unit {
    override fun invoke(it: View) {
        var itemValue =
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["indent"] as? Int ?: 0
        // With no indent the value is 0, so 0 - 1 < 0 and the format is cleared with false. Indent
        // 2 becomes 1, and indent 1 becomes 0.
        if (itemValue - 1 < 0) {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", false)
        } else {
            factory.activity.findViewById<QuillEditText>(R.id.quillEditor)
                .format("indent", itemValue - 1)
        }
    }
}
