/*
 * Autosave step that saves the reader's Delta into the material only when it differs from the last
 * saved one. It then stores that Delta in the Ref shared with the caller.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.quill.delta.Delta
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.quill.view.QuillEditText
import kotlin.jvm.internal.Ref

class InspirationReaderAutoSaveAction(private val readerView: QuillEditText, private val lastSaveContent: Ref.ObjectRef<Delta?>, private val material: InspirationMaterial) : () -> Unit {
    override fun invoke() {
        val contents = readerView.contents
        if (contents != lastSaveContent.element) {
            material.content.content = contents
            material.save()
            // Updating the snapshot only after a save means a failed save is retried next run.
            lastSaveContent.element = contents
        }
    }
}
