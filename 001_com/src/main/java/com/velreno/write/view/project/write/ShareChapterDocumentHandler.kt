/*
 * A single shared do-nothing handler for any (Document) -> Unit slot.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.utils.core.Document

object ShareChapterDocumentHandler : (Document) -> Unit {
    override fun invoke(doc: Document) {
        // Leaves the document unchanged.
    }
}
