/*
 * Receives the set of materials chosen in the material select dialog and inserts them at the
 * editor's selection as a single delta.
 */
package com.velreno.write.view.activity.material

import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.view.dialog.material.MaterialSelectDialog

class LinkMaterialSelectionHandler(
    private val activity: TextMaterialEditActivity,
    private val dialog: MaterialSelectDialog
) : (Set<String>) -> Unit {
    override fun invoke(result: Set<String>) {
        activity.findViewById<QuillEditText>(R.id.quillEditor).insert2Selection(buildDelta {
            // Each chosen entry becomes one "-" insert carrying a linkedMaterial attribute,
            // holding the ID that MaterialUtils resolves through the dialog's objectLoader; an
            // empty set adds no inserts.
            result.forEach {
                insert("-") {
                    attr(
                        "linkedMaterial",
                        MaterialUtils.getMaterialID(it, dialog.objectLoader)
                    )
                }
            }
        })
    }
}
