/*
 * Flips the blockquote format and the toolbar item's active flag together.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class QuoteBlockItemClick(private val owner: TextMaterialEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The current value is read as a Boolean string, and a missing value counts as false, so
        // the first click turns blockquote on.
        owner.quoteBlockItem.isActive =
            !(owner.findViewById<QuillEditText>(R.id.quillEditor).getFormats()["blockquote"]?.toString()?.toBoolean() ?: false)
        owner.findViewById<QuillEditText>(R.id.quillEditor).format("blockquote", owner.quoteBlockItem.isActive)
    }
}
