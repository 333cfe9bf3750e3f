package com.velreno.write.view.activity.inspiration

import android.view.View
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R

class QuoteBlockItemClick(val owner: QuoteBlockItemProvider) : (View) -> Unit {
    override fun invoke(view: View) {
        val formats = (owner.activity.findViewById(R.id.quillEditor) as QuillEditText).getFormats()
        // Toggle the blockquote format: active unless the current formats already mark it as a blockquote
        owner.activity.quoteBlockItem.isActive = formats["blockquote"]?.toString()?.toBoolean() != true
        // Applies the flag just stored on quoteBlockItem, so the button state and the editor's
        // format always match.
        owner.activity.findViewById<QuillEditText>(R.id.quillEditor)
                .format("blockquote", owner.activity.quoteBlockItem.isActive)
    }
}
