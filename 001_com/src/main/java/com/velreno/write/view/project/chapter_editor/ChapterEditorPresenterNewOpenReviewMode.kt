/*
 * Adds a red clickable span for each match of the name pattern that forEachMatch reports in a
 * text. Each span records the matched name and the path and type name of the material from the
 * presenter's name map. Spans are added to the list the caller supplies and are never cleared
 * here, so they build up across calls.
 */
package com.velreno.write.view.project.chapter_editor

import app.format.forEachMatch
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.write.material.BaseMaterial

private class ChapterEditorPresenterNewOpenReviewMode(
    private val presenter: ChapterEditorPresenterNew,
    private val namePattern: Regex,
    private val spans: ArrayList<ClickableSpan>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Marks every material name found in the text as a clickable span
        forEachMatch(text, namePattern) {
            val name = it.group()
            val material: BaseMaterial? = presenter.materialNameMap[name]
            spans.add(
                ClickableSpan(
                    it.start(), name.length, "#F00", mapOf(
                        "name" to name,
                        "path" to (material?.path ?: ""),
                        "typeName" to (material?.typeName ?: "")
                    )
                )
            )
        }
    }
}
