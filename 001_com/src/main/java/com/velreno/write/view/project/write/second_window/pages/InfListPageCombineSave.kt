/*
 * Saves the fragments as one new .ins file in dir, named with the current time in milliseconds.
 * The fragment texts are joined with newlines into a single delta.
 */
package com.velreno.write.view.project.write.second_window.pages

import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

fun combineToInspirationSave(dir: NooyFile, curMaterialList: List<InspirationFragmentMaterial>) {
    InspirationMaterial(dir.getChildFile("${System.currentTimeMillis()}.ins").absolutePath).apply {
        content.content = buildDelta {
            insert(curMaterialList.joinToString("\n", transform = InfListPageCombineDeltaText))
        }
        // Needs at least one fragment. Example: if the first text is "Idea\nmore", the summary is
        // "Idea".
        head.summary = curMaterialList[0].head.text.split("\n")[0]
        save()
    }
}
