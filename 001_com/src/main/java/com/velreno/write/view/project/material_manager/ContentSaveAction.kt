/*
 * Turns the editor's current contents into JSON with the shared gson instance and stores it in the
 * text material.
 */
package com.velreno.write.view.project.material_manager

import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.quill.view.QuillEditText

class ContentSaveAction(private val view: QuillEditText, private val textMaterial: ObjectTextMaterial) :
    () -> Unit {
    override fun invoke() {
        view.getContents().let {
            val result = gson.toJson(it)
            // Saves only when the JSON differs from the stored text, so unchanged content is never
            // written.
            if (result != textMaterial.text) {
                textMaterial.text = result
                textMaterial.save()
            }
        }
    }
}
