/*
 * Raises the indent level of the quillEditor view by one, starting from the level read from its
 * current formats.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class IndentAddToolItemClick(private val owner: IndentAddToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        ((owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats()["indent"] as? Int
            ?: 0).apply {
                // A missing or non-Int indent counts as 0, so the first tap sets level 1.
                owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", this + 1)
            }
    }
}
