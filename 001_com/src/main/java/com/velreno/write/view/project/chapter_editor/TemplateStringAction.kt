/*
 * Turns str into DeltaBuilder inserts. Text between matcher hits is tagged "template" at
 * templateLevel, and each hit's first group becomes a fill point. The shared lastPos offset moves
 * past each hit, so the caller can see its final value.
 */
package com.velreno.write.view.project.chapter_editor

import com.velreno.quill.delta.DeltaBuilder
import java.util.regex.Matcher
import kotlin.jvm.internal.Ref

class TemplateStringAction(
    private val matcher: Matcher,
    private val str: String?,
    private val lastPos: Ref.IntRef,
    private val templateLevel: Int
) : (DeltaBuilder) -> Unit {
    override fun invoke(receiver: DeltaBuilder) {
        var flag = false
        while (matcher.find()) {
            flag = true
            val s = matcher.start()
            val e = matcher.end()
            receiver.insert(str!!.substring(lastPos.element, s)) {
                attr("template", templateLevel)
            }
            // If group 1 is empty or missing, a single space is inserted so the fill point still
            // holds one character.
            receiver.insert((matcher.group(1) ?: "").let { if (it.isEmpty()) " " else it }) {
                attr("template-fill-point", templateLevel)
                attr("template", templateLevel)
            }
            lastPos.element = e
        }
        receiver.insert(str!!.substring(lastPos.element)) {
            // The trailing text is tagged only if at least one match was found.
            if (flag) {
                attr("template", templateLevel)
            }
        }
    }
}
