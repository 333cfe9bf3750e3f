/*
 * Lowers the indent level of the quillEditor view by one. A missing or non-Int indent value is
 * read as 0.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

internal class IndentReduceToolItemClick(private val owner: IndentReduceToolItem) : (View) -> Unit {
    override fun invoke(it: View) {
        ((owner.activity.findViewById<QuillEditText>(R.id.quillEditor)).getFormats()["indent"] as? Int ?: 0).apply {
            // A level below zero clears the indent format instead
            when {
                // Level 1 goes to 0 through the else branch, since 1 - 1 is not below zero. Only a
                // starting level of 0 reaches this branch.
                this - 1 < 0 -> owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", false)
                else -> owner.activity.findViewById<QuillEditText>(R.id.quillEditor).format("indent", this - 1)
            }
        }
    }
}
